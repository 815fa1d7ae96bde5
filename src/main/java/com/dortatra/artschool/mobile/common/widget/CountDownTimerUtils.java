/*
 * Countdown for a resend-code button. While the timer runs, each tick disables the button, greys
 * it and shows the remaining seconds with the leading characters in red. When the timer ends, the
 * button becomes clickable and orange again.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.dortatra.artschool.mobile.R;

/**
 * 验证码重新发送倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    private Button button;

    /**
     * @param button            不能为null
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔
     */
    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59,400 ms remaining shows 59 seconds.
        button.setText((millisUntilFinished / 1000) + "秒后可重新发送");

        button.setBackgroundResource(R.drawable.btn_grey);
        SpannableString spanString = new SpannableString(button.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The red span always covers the first two characters. That is "59" for a two-digit count,
        // the digit plus 秒 for a single digit, and only "12" of 120.
        spanString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        button.setText(spanString);
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.btn_orange);
    }
}
