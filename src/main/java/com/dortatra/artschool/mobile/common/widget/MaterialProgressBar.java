/*
 * Draws one pill-shaped bar filling the padded area. Its colour starts as the primary colour and
 * is replaced by each setBackgroundColor call. The overriding setter never reaches View, so no
 * background drawable is ever set.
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
 * 接送记录里的状态条：一根圆头的色条，颜色由 setBackgroundColor 给出（如已接到/未接到）。
 */
public class MaterialProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /** Colours the bar itself; the view keeps no rectangular background. */
    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        bar.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        // A corner radius of half the shorter side makes both ends fully round. For example, a 200
        // by 8 px area gives radius 4, a bar with semicircular ends.
        float radius = Math.min(w, h) / 2f;
        canvas.drawRoundRect(bar, radius, radius, paint);
    }
}
