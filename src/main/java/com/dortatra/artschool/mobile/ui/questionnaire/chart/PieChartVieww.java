package com.dortatra.artschool.mobile.ui.questionnaire.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart with a legend: each piece gets a slice in proportion to its value, in its colour,
 * and a legend line with its colour and marker text beside the circle.
 */
public class PieChartVieww extends View {

    /**
     * One piece of the pie: its value, its colour and the text shown for it in the legend.
     */
    public static class PieceDataHolder {
        private final float value;
        private final int color;
        private final String marker;

        public PieceDataHolder(float value, int color, String marker) {
            this.value = value;
            this.color = color;
            this.marker = marker;
        }
    }

    private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<PieceDataHolder> pieces = new ArrayList<>();
    private float circleRadius;

    public PieChartVieww(Context context) {
        super(context);
        textPaint.setColor(Color.DKGRAY);
        setTextSize(13);
        setPieChartCircleRadius(100);
    }

    /**
     * Legend text size, in sp.
     */
    public void setTextSize(int sp) {
        textPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    /**
     * Radius of the circle, in pixels; it shrinks if the view is smaller.
     */
    public void setPieChartCircleRadius(int radius) {
        circleRadius = radius;
        invalidate();
    }

    public void setData(List<PieceDataHolder> data) {
        pieces = data == null ? new ArrayList<PieceDataHolder>() : data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieceDataHolder piece : pieces) {
            total += piece.value;
        }
        if (total <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentHeight = getHeight() - top - getPaddingBottom();
        int contentWidth = getWidth() - left - getPaddingRight();
        float radius = Math.min(circleRadius, Math.min(contentHeight, contentWidth / 2f) / 2f);
        if (radius <= 0) {
            return;
        }
        float cx = left + radius;
        float cy = top + contentHeight / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float start = -90;
        for (PieceDataHolder piece : pieces) {
            float sweep = piece.value / total * 360f;
            piePaint.setColor(piece.color);
            canvas.drawArc(oval, start, sweep, true, piePaint);
            start += sweep;
        }

        // Legend: a colour square and the marker text per piece, stacked to the right of the pie.
        float lineHeight = textPaint.getTextSize() * 1.6f;
        float square = textPaint.getTextSize();
        float legendX = cx + radius + radius / 2f;
        float legendY = cy - lineHeight * pieces.size() / 2f;
        for (PieceDataHolder piece : pieces) {
            piePaint.setColor(piece.color);
            canvas.drawRect(legendX, legendY, legendX + square, legendY + square, piePaint);
            canvas.drawText(piece.marker == null ? "" : piece.marker, legendX + square * 1.5f,
                    legendY + square * 0.9f, textPaint);
            legendY += lineHeight;
        }
    }
}
