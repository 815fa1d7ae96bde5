/*
 * Shows a modal platform alert with a message, a title and a single "确定" button that only
 * dismisses it. The short form uses the fixed title "提示". No click result reaches the caller.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示框：一条消息和一个“确定”按钮。
 */
public class AlertView {

    public static void showAlert(Context context, String msg) {
        showAlert(context, msg, "提示");
    }

    public static void showAlert(Context context, String msg, String title) {
        // A finished screen has no window left to show the alert in.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
