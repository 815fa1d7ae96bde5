// Stand-in for NCalendar's MonthCalendar (a month grid: tap a day to pick it, swipe sideways to change month).
package com.necer.ncalendar.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.ncalendar.listener.OnMonthCalendarChangedListener;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Shows the month of the selected date, weeks starting on Sunday, today's date selected at first.
 * Tapping a day of the month selects it; a sideways swipe moves to the previous or next month and
 * selects the same day there (the last day when the month is shorter). The day it starts on is
 * reported to the listener once, when the calendar is first shown, and each new selection after it.
 */
public class MonthCalendar extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = Color.parseColor("#2E9BEA");

    private LocalDate selected = LocalDate.now();
    private OnMonthCalendarChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    select(day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                // The month changes at once, with no page sliding in, unlike NCalendar, whose
                // MonthCalendar is a ViewPager that slides between month pages.
                select(selected.plusMonths(e2.getX() < e1.getX() ? 1 : -1));
                return true;
            }
        });
        post(this::report);
    }

    public void setOnMonthCalendarChangedListener(OnMonthCalendarChangedListener listener) {
        this.listener = listener;
    }

    private void select(LocalDate day) {
        if (day.equals(selected)) {
            return;
        }
        selected = day;
        invalidate();
        report();
    }

    private void report() {
        if (listener != null) {
            listener.onMonthCalendarChanged(selected.toDateTimeAtStartOfDay());
        }
    }

    private LocalDate firstCell() {
        LocalDate first = selected.withDayOfMonth(1);
        return first.minusDays(first.getDayOfWeek() % 7);
    }

    private int rows() {
        LocalDate first = selected.withDayOfMonth(1);
        int cells = first.getDayOfWeek() % 7 + first.dayOfMonth().getMaximumValue();
        return (cells + 6) / 7;
    }

    private float headerHeight() {
        return dp(24);
    }

    /** The day of the shown month under a point, or null outside it. */
    private LocalDate dayAt(float x, float y) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = (getHeight() - headerHeight()) / rows();
        if (y < headerHeight() || cellWidth <= 0 || cellHeight <= 0) {
            return null;
        }
        int column = Math.min(6, (int) (x / cellWidth));
        int row = (int) ((y - headerHeight()) / cellHeight);
        LocalDate day = firstCell().plusDays(row * 7 + column);
        return day.getMonthOfYear() == selected.getMonthOfYear() ? day : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (headerHeight() + dp(44) * 6);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = (getHeight() - headerHeight()) / rows();
        paint.setTextSize(dp(12));
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), headerHeight() - dp(8), paint);
        }
        paint.setTextSize(dp(14));
        LocalDate day = firstCell();
        LocalDate today = LocalDate.now();
        for (int row = 0; row < rows(); row++) {
            for (int column = 0; column < 7; column++, day = day.plusDays(1)) {
                float cx = cellWidth * (column + 0.5f);
                float cy = headerHeight() + cellHeight * (row + 0.5f);
                boolean inMonth = day.getMonthOfYear() == selected.getMonthOfYear();
                if (day.equals(selected)) {
                    paint.setColor(SELECTED_COLOR);
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, paint);
                    paint.setColor(Color.WHITE);
                } else if (!inMonth) {
                    paint.setColor(Color.LTGRAY);
                } else {
                    paint.setColor(day.equals(today) ? SELECTED_COLOR : Color.BLACK);
                }
                canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, cy + paint.getTextSize() / 3f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
