// Stand-in for XDroidMvp's XLog (not served by any registry): logging through android.util.Log.
package cn.droidlover.xdroidmvp.log;

import android.util.Log;

public class XLog {
    private static final String TAG = "XLog";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
