/*
 * Reports whether the previous call came within 3000 ms, recording each call's time in shared
 * static state.
 */
package com.dortatra.artschool.mobile.ui.leave;

public class SingleClick {
    private static long lastTime;
    private static final int DEFAULT_TIME = 3000;

    public static boolean isSingle() {
        long currentTime = System.currentTimeMillis();
        boolean result = currentTime - lastTime <= DEFAULT_TIME;
        lastTime = currentTime;
        return result;
    }
}
