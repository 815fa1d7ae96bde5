/*
 * Holds the app's package-qualified custom permission name as a constant.
 */
package com.dortatra.artschool.mobile;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dortatra.artschool.mobile.permission.JPUSH_MESSAGE";
    }
}
