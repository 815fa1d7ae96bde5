// Part of the AndroidUtilCode stand-in: the application the helpers work in.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Application;

final class Utils {

    private Utils() {
    }

    /** The running application, as the platform's ActivityThread knows it. */
    @SuppressLint("PrivateApi")
    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
