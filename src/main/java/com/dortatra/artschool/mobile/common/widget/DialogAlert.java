/*
 * Builds a confirmation dialog from a layout and looks up its title, message and two button views
 * once. Each button click goes to the listener if one is set at click time; otherwise the click
 * just closes the dialog. With a listener set, neither button closes the dialog by itself, so
 * dismissing is the listener's job. The type given to the constructor decides, once, whether the
 * cancel button and its divider are shown.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;

/**
 * 确认框：标题、内容、确定和取消按钮，点击交给 OnDialogAlertClickListener。
 */
public class DialogAlert {

    /** Type with both buttons; any other type shows only the submit button. */
    public static final int TYPE_SUBMIT_CANCEL = 1;

    /**
     * Each callback receives the dialog itself, so the listener can dismiss it or change its
     * texts.
     */
    public interface OnDialogAlertClickListener {
        void onSubmitClick(DialogAlert d);

        void onCancelClick(DialogAlert d);
    }

    private final Dialog dialog;
    private final TextView title;
    private final TextView msg;
    private final TextView submit;
    private final TextView cancel;
    private OnDialogAlertClickListener listener;

    public DialogAlert(Context context, int type) {
        dialog = new Dialog(context, R.style.WidgetDialog);
        dialog.setContentView(R.layout.widget_dialog_alert);
        // Touches outside the dialog do not close it. The back key still can, since cancelable is
        // left at the Dialog default.
        dialog.setCanceledOnTouchOutside(false);
        title = dialog.findViewById(R.id.widget_dialog_title);
        msg = dialog.findViewById(R.id.widget_dialog_msg);
        submit = dialog.findViewById(R.id.widget_dialog_submit);
        cancel = dialog.findViewById(R.id.widget_dialog_cancel);
        // The divider is hidden together with cancel so the lone submit button has no stray
        // separator beside it.
        if (type != TYPE_SUBMIT_CANCEL) {
            cancel.setVisibility(View.GONE);
            dialog.findViewById(R.id.widget_dialog_divider).setVisibility(View.GONE);
        }
        // The listener is read at click time: callers set it after show().
        submit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmitClick(this);
            } else {
                dismiss();
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick(this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Makes the title view visible whatever its visibility in the layout. A dialog never given a
     * title keeps the layout's own visibility.
     */
    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void setMsg(String text) {
        msg.setText(text);
    }

    public void setSubmitText(String text) {
        submit.setText(text);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void setOnDialogAlertClickListener(OnDialogAlertClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
