// Stand-in for MPAndroidChart 2.x's PieChart (a View that draws the pie from its data).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Each entry is a slice sized by its share of the sum, in its data set colour, labelled with its
 * x value and its value. Hole and transparent circle radii are percent of the pie radius.
 */
public class PieChart extends View {

    private PieData data;
    private final Legend legend = new Legend();
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private String centerText = "";
    private String description = "Description";
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private float phase = 1f;
    private float lastTouchAngle;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
    }

    public void setDescription(String desc) {
        description = desc == null ? "" : desc;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Grows the slices from nothing over the longer of the two durations (ms). */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // One phase drives both axes over the longer duration, while MPAndroidChart animates
        // phaseX and phaseY separately, each over its own duration.
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        float sum = set == null ? 0 : set.getYValueSum();
        if (sum <= 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        // A fixed 20dp strip is kept for the legend, while MPAndroidChart measures the legend to
        // size its offsets.
        float legendHeight = legend.isEnabled() ? dp(20) : 0;
        float radius = Math.min(getWidth(), getHeight() - legendHeight) / 2f - dp(4);
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = (getHeight() - legendHeight) / 2f;
        box.set(cx - radius, cy - radius, cx + radius, cy + radius);

        List<Entry> entries = set.getYVals();
        List<String> xVals = data.getXVals();
        float angle = rotationAngle;
        textPaint.setTextSize(dp(set.getValueTextSize()));
        textPaint.setColor(set.getValueTextColor());
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f * phase;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, paint);
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float labelRadius = drawHole ? radius * (0.5f + holeRadius / 200f) : radius * 0.6f;
                float x = cx + (float) Math.cos(mid) * labelRadius;
                float y = cy + (float) Math.sin(mid) * labelRadius;
                int xIndex = e.getXIndex();
                if (xIndex >= 0 && xIndex < xVals.size()) {
                    canvas.drawText(xVals.get(xIndex), x, y, textPaint);
                    y += textPaint.getTextSize();
                }
                canvas.drawText(String.valueOf(e.getVal()), x, y, textPaint);
            }
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            if (drawCenterText && holeRadius > 0 && !centerText.isEmpty()) {
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(dp(12));
                canvas.drawText(centerText, cx, cy, textPaint);
            }
        }

        if (!description.isEmpty()) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(9));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(4), getHeight() - dp(4), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        if (legend.isEnabled()) {
            float x = dp(4);
            float y = getHeight() - dp(6);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(dp(10));
            textPaint.setColor(Color.BLACK);
            for (int i = 0; i < entries.size(); i++) {
                int xIndex = entries.get(i).getXIndex();
                String label = xIndex >= 0 && xIndex < xVals.size() ? xVals.get(xIndex) : "";
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, y - dp(8), x + dp(8), y, paint);
                x += dp(12);
                canvas.drawText(label, x, y, textPaint);
                x += textPaint.measureText(label) + dp(8);
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        // Only drags rotate the pie, with no fling. A tap selects no slice, while MPAndroidChart
        // highlights the tapped slice by default.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            rotationAngle = (rotationAngle + touchAngle - lastTouchAngle) % 360f;
            invalidate();
        }
        lastTouchAngle = touchAngle;
        return true;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
