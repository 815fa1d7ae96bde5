/*
 * Keeps a current item and a pixel offset (scrollingOffset) that together set where the text rows
 * are drawn. Drags move the offset directly through doScroll. Flings, animated setCurrentItem
 * calls and the final settle run a Scroller, and computeScroll feeds its steps into doScroll.
 * doScroll turns each whole item of offset into a change of currentItem and tells the changing
 * listeners. When a move ends, justify turns the remaining offset into a short animation to the
 * nearest item, so the wheel rests with the offset at zero.
 */
package com.dortatra.artschool.mobile.ui.leave.Date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items taken from a WheelAdapter. The item in the middle is the current
 * one; the wheel is turned by dragging or flinging and always settles on a whole item. A tap on
 * an item above or below the middle turns the wheel to it. Changing listeners hear every change
 * of the current item.
 */
public class WheelView extends View {

    /**
     * Sets the measured height: visibleItems rows of itemHeight each.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Animated item changes run for this many milliseconds, and the settle in justify runs for
     * half of it.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    private final Paint itemPaint;
    private final Paint currentPaint;
    private final Paint linePaint;
    /**
     * Example: 16sp at density 2 is 32px of text, so items are (int) 70.4 = 70px high.
     */
    private final int itemHeight;

    /** How far the items are moved from their resting place, in pixels (positive = downwards). */
    private int scrollingOffset;
    private final Scroller scroller;
    /**
     * Each scroller run starts at 0. The last position is kept so computeScroll passes on only the
     * movement since the previous frame.
     */
    private int lastScrollY;
    /**
     * True while a scroller run is a settle or an animated setCurrentItem, not a fling.
     * computeScroll then lets it run past a wheel end and does not settle again once it lands
     * exactly.
     */
    private boolean justifying;
    private final GestureDetector gestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(Color.parseColor("#999999"));
        currentPaint = new Paint(itemPaint);
        currentPaint.setColor(Color.parseColor("#333333"));
        currentPaint.setFakeBoldText(true);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // The lines are at least 1px thick, or one density unit on denser screens.
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * 2.2f);

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle, so the finger takes the wheel where it
                // is.
                scroller.forceFinished(true);
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the vertical drag away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceY is the old position minus the new one, so it is negated: moving the
                // finger down gives a positive delta, the items move down, and the current index
                // goes down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                // The fling starts at 0 with wide bounds. Only the positions it produces are used,
                // turned into deltas in computeScroll.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Counts how many items the tap lies from the middle row. Example: itemHeight 70,
                // tap 150px below the centre, offset 0: 150/70 rounds to 2, so the wheel turns to
                // currentItem + 2. Taps within half an item of the middle do nothing.
                int steps = Math.round((e.getY() - getHeight() / 2f - scrollingOffset) / itemHeight);
                if (steps != 0) {
                    setCurrentItem(currentItem + steps, true);
                }
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The old offset belonged to the old items.
        scrollingOffset = 0;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            // A current item past the new end moves to the last item, or to 0 when the adapter is
            // empty, and the listeners hear of it. updateDays relies on this when a month gets
            // shorter.
            changeCurrent(Math.max(0, adapter.getItemsCount() - 1));
        }
        // The measured width depends on the adapter's maximum length.
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The measured height follows the row count.
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Makes index the current item, turning the wheel to it when animated. */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps on cyclic wheels. With 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        if (animated) {
            scroller.forceFinished(true);
            lastScrollY = 0;
            justifying = true;
            // The distance is measured from the rows as drawn now. Example: from item 2 to 4 with
            // offset 0 and itemHeight 70: -140, so the items move up. currentItem changes item by
            // item as doScroll runs, so listeners hear each step.
            scroller.startScroll(0, 0, 0, (currentItem - index) * itemHeight - scrollingOffset, SCROLL_DURATION);
            invalidate();
        } else {
            // The immediate jump drops any partial offset.
            scrollingOffset = 0;
            changeCurrent(index);
            invalidate();
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        // Setting the same item again notifies nobody.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // A copy is walked, so a listener may add listeners while being called.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Moves the items by delta pixels, passing to the next items whenever a whole item has gone by.
     * Returns false once a non-cyclic wheel is at its end and cannot move further that way.
     */
    private boolean doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return false;
        }
        scrollingOffset += delta;
        // The division truncates toward zero. Example: offset 150 with itemHeight 70 gives 2
        // steps, pos = currentItem - 2, and 10px remain.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        boolean moved = true;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // The move stops at the first item. Example: currentItem 1, offset 150: pos -1 becomes
            // 0 with steps 1, leaving offset 80, and the check below cuts that to 0 and reports
            // false.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset - steps * itemHeight;
        // A non-cyclic wheel cannot be pulled past its first item downwards or its last item
        // upwards.
        if (!cyclic && ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0))) {
            offset = 0;
            moved = false;
        }
        scrollingOffset = offset;
        changeCurrent(pos);
        invalidate();
        return moved;
    }

    /** Turns the wheel to the nearest whole item. */
    private void justify() {
        int target;
        // More than half an item of offset settles on the next item. Example: itemHeight 70,
        // offset 40: target 70, delta 30, and doScroll then passes one item and leaves offset 0.
        // With offset 30: target 0, delta -30.
        if (scrollingOffset > itemHeight / 2) {
            target = itemHeight;
        } else if (scrollingOffset < -itemHeight / 2) {
            target = -itemHeight;
        } else {
            target = 0;
        }
        // At the ends of a non-cyclic wheel there is no next item, so the wheel settles back.
        if (!cyclic && ((currentItem == 0 && target > 0) || (currentItem == itemsCount() - 1 && target < 0))) {
            target = 0;
        }
        int delta = target - scrollingOffset;
        if (delta == 0) {
            // The wheel already rests on a whole item, so no animation is started.
            justifying = false;
            return;
        }
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, delta, SCROLL_DURATION / 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            // A fling stops as soon as doScroll reports an end. Settles and animated moves are
            // left to finish.
            if (delta != 0 && !doScroll(delta) && !justifying) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                postInvalidate();
                return;
            }
            // When a fling ends, or a settle ends off a whole item, justify runs again. A settle
            // that lands exactly ends here.
            if (!justifying || scrollingOffset != 0) {
                justify();
            } else {
                justifying = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is still consumed, so a disabled or empty wheel does not pass its touches
        // through.
        if (!isEnabled() || adapter == null) {
            return true;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The gesture detector runs first, so a fling raised by this ACTION_UP has already started
        // the scroller. The settle is then left to computeScroll when the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width allows maxLength + 2 zero-widths. For the year adapter that is 5 + 2 = 7. Height
        // is, for example, 70 × 5 = 350 plus padding.
        int maxLength = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
        int wanted = (int) (itemPaint.measureText("0") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(wanted, widthMeasureSpec);
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The two lines bracket the middle row, where the current item sits.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = itemPaint.getFontMetrics();
        // Moves the baseline so the text is centred vertically on each row's y.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // One extra row is drawn on each side so rows sliding in during a scroll are visible. Five
        // visible items give half = 3, so rows -3 to 3 are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // Only the current item, in the middle row, gets the darker bold paint.
            canvas.drawText(text, centerX, y + baselineShift, i == 0 ? currentPaint : itemPaint);
        }
    }
}
