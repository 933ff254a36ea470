// Stand-in for the autoimageslider library, which no registry here serves: only what the app calls.
package com.smarteist.autoimageslider;

/** How one slide gives way to the next. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
