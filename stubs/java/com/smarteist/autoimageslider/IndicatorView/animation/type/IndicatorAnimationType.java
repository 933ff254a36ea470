// Stand-in for the autoimageslider library, which no registry here serves: only what the app calls.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

/** How the page indicator moves between dots. */
public enum IndicatorAnimationType {
    WORM
}
