package com.dortatra.artschool.mobile.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dortatra.artschool.mobile.R;

/**
 * 居中的对话框，内容由调用者在 show() 之后用 setView 放入。
 */
public class DefaultDialogAlert {

    protected final Dialog dialog;

    public DefaultDialogAlert(Context context) {
        dialog = new Dialog(context, R.style.WidgetDialog);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Puts the view into the shown window; the window takes focus and the keyboard, so an
     * EditText inside can be typed into.
     */
    public void setView(View view) {
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setContentView(view);
        place(window);
    }

    protected void place(Window window) {
        window.setGravity(Gravity.CENTER);
        int width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** Closes the dialog: no caller shows a hidden one again. */
    public void hide() {
        dialog.dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
