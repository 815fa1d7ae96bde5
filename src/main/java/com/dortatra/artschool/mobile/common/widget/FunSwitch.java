/*
 * A self-drawn toggle: state picks the track colour and which end the white knob sits at. Each
 * touch that ends in a lift flips the state, redraws, and then fires the normal click, so click
 * listeners read the new state. setState changes the state from code without any callback. The
 * view measures as a 52 by 30 dp pill unless the parent fixes its size.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dortatra.artschool.mobile.R;

/**
 * 开关：一次点击（手指抬起）翻转开/关状态，getState() 读当前状态。
 * Touch listeners run before the flip, so during a tap they still read the state before it.
 */
public class FunSwitch extends View {

    private boolean state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int onColor;
    private final int offColor;

    public FunSwitch(Context context) {
        this(context, null);
    }

    public FunSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        onColor = ContextCompat.getColor(context, R.color.colorPrimary);
        offColor = ContextCompat.getColor(context, R.color.gray_btn_bg_color);
        setClickable(true);
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch declines the touch, so it neither flips nor consumes the gesture, and
        // the event goes to the parent.
        if (!isEnabled()) {
            return false;
        }
        // Down and move events are taken with no effect. The flip happens only on ACTION_UP, and
        // no check is made of where the finger is lifted.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setState(!state);
            performClick();
        }
        // Returning true, including for ACTION_DOWN, is what makes the view receive the later move
        // and up events of the gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(state ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = h * 0.1f;
        // The knob centre sits one radius in from the left edge (off) or the right edge (on).
        // Shrunk by an inset of 10% of the height, the knob fits inside the pill's rounded end; at
        // 30 px height its radius is 15 − 3 = 12.
        float cx = state ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
