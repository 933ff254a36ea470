// Stand-in for the autoimageslider library, which no registry here serves: only what the app calls.
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {

    /** Told which page's dot was tapped. */
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
