// Stand-in for AndroidUtilCode's ToastUtils (a short toast from anywhere).
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /**
     * Unlike AndroidUtilCode, a toast still showing is not cancelled first.
     */
    public static void showShort(CharSequence text) {
        CharSequence shown = text == null ? "null" : text;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), shown, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(Utils.getApp(), shown, Toast.LENGTH_SHORT).show());
        }
    }
}
