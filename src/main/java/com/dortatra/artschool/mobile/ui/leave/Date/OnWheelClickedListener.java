package com.dortatra.artschool.mobile.ui.leave.Date;

/**
 * Listener told which item index of a WheelView was clicked.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    public void onItemClicked(WheelView wheel, int itemIndex);
}
