/*
 * Draws a ring progress indicator with three parts: a full track circle in one colour, an arc from
 * the top covering value/maxValue of the circle, and the rounded percentage centred inside. The
 * setters store the numbers and invalidate, so onDraw recomputes everything from getFraction.
 * Colours and sizes are fixed in the constructor and scaled by screen density.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dortatra.artschool.mobile.R;

/**
 * 环形进度：圆环按 value / maxValue 画出比例，中间显示百分比。
 */
public class CircleProgress extends View {

    private int maxValue = 100;
    private int value;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float stroke;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        stroke = 10 * d;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.line_btn));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(22 * d);
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorGray3));
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    /** value / maxValue clamped to 0..1; 0 when maxValue is not positive. */
    float getFraction() {
        if (maxValue <= 0) {
            return 0f;
        }
        // Clamping keeps negative or oversized values inside the ring. For example, value 150 of
        // 100 gives 1, drawn as a full ring and "100%". Value 37 of 100 gives 0.37, a 133.2° arc.
        return Math.max(0f, Math.min(1f, value / (float) maxValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 120 dp square. resolveSize returns the parent's exact size, or a smaller
        // limit, when the measure spec requires it.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is pulled in by half the stroke so the stroke, which is centred on the path,
        // stays inside the smaller side. For example, a 300 px side with a 30 px stroke (10 dp at
        // density 3) gives r = 150 − 15 = 135.
        float r = size / 2f - stroke / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // −90° is twelve o'clock in the canvas's clockwise angles, so the arc grows clockwise from
        // the top.
        canvas.drawArc(oval, -90, 360 * getFraction(), false, arcPaint);
        String text = Math.round(getFraction() * 100) + "%";
        // Ascent is negative and descent positive, so subtracting their average centres the glyphs
        // vertically on cy instead of sitting the baseline on it.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, cx, baseline, textPaint);
    }
}
