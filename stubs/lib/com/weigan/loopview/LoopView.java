// Stand-in for LoopView's LoopView (a looping wheel picker: drag the items, the one that settles in the middle is selected).
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows five items with the selected one in the middle; the list wraps round. Dragging moves the
 * items, releasing settles on the nearest one, and a tap above or below the middle moves one step.
 * Each new selection is reported to the listener.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private List<String> items = new ArrayList<>();
    private int selected;
    private OnItemSelectedListener listener;
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
        selected = 0;
        offset = 0;
        invalidate();
    }

    /** Selects an item without telling the listener. */
    public void setInitPosition(int initPosition) {
        if (initPosition >= 0 && initPosition < items.size()) {
            selected = initPosition;
            invalidate();
        }
    }

    private float itemHeight() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
    }

    private int wrap(int index) {
        int n = items.size();
        return ((index % n) + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float center = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, paint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, paint);
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            float y = center + i * h + offset;
            boolean middle = Math.abs(y - center) < h / 2;
            paint.setColor(middle ? Color.parseColor("#313131") : Color.parseColor("#AFAFAF"));
            paint.setTextSize(h * (middle ? 0.5f : 0.42f));
            canvas.drawText(items.get(wrap(selected + i)), getWidth() / 2f, y + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                dragged |= Math.abs(event.getY() - downY) > h / 4;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int steps;
                // Releasing settles at once on the nearest item and ignores the release speed,
                // unlike the library's LoopView, which keeps the wheel coasting after a fling
                // before it settles.
                if (dragged) {
                    steps = -Math.round(offset / h);
                } else {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    steps = Math.abs(fromCenter) < h / 2 ? 0 : (fromCenter > 0 ? 1 : -1);
                }
                offset = 0;
                moveBy(steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int steps) {
        int next = wrap(selected + steps);
        invalidate();
        if (next == selected) {
            return;
        }
        selected = next;
        if (listener != null) {
            listener.onItemSelected(selected);
        }
    }
}
