package com.dortatra.artschool.mobile.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AppUtils {

    private final Context context;

    private AppUtils(Context context) {
        this.context = context;
    }

    public static AppUtils Initial(Context context) {
        return new AppUtils(context);
    }

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public String getAppVersionName() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
