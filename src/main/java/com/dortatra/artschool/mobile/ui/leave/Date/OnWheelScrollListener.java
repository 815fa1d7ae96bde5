package com.dortatra.artschool.mobile.ui.leave.Date;

/**
 * Listener for the start and the end of scrolling on a WheelView.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose scrolling started
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose scrolling ended
     */
    void onScrollingFinished(WheelView wheel);
}
