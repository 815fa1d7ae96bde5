/*
 * A single shared instance holds the one activity passed to start until stop clears it. isPortrait
 * reads that activity's current configuration, and toggleScreen requests the opposite fixed
 * orientation. start and stop are meant to bracket the time the activity is on screen. With no
 * activity held, isPortrait reports true and toggleScreen does nothing.
 */
package com.dortatra.artschool.mobile.common.utils.screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Full-screen video toggle of the office screens: the visible activity (between start and stop)
 * is turned between portrait and landscape.
 */
public class ScreenOrientationUtil {

    private static ScreenOrientationUtil instance;

    private Activity activity;

    public static ScreenOrientationUtil getInstance() {
        if (instance == null) {
            instance = new ScreenOrientationUtil();
        }
        return instance;
    }

    public void start(Activity activity) {
        this.activity = activity;
    }

    public void stop() {
        activity = null;
    }

    public boolean isPortrait() {
        // Any orientation other than landscape counts as portrait, including undefined. Having no
        // activity also counts as portrait.
        return activity == null
                || activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void toggleScreen() {
        if (activity == null) {
            return;
        }
        // Requests the opposite of the current orientation. The system applies the configuration
        // change after this call returns, so isPortrait called straight afterwards can still
        // report the old one.
        activity.setRequestedOrientation(isPortrait()
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
