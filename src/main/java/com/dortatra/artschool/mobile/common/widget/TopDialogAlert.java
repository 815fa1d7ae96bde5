/*
 * Reuses the parent dialog but places it at the top of the screen across the full width, and lets
 * an outside touch close it. setView runs this placement after filling the window.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕顶部弹出、占满宽度的对话框（工具菜单），用法同 DefaultDialogAlert。
 */
public class TopDialogAlert extends DefaultDialogAlert {

    public TopDialogAlert(Context context) {
        super(context);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void place(Window window) {
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
