/*
 * Keeps the open or closed state in menuOpen and shows it through the horizontal scroll position:
 * 0 is closed and menuWidth is open. onMeasure sums the menu widths into menuWidth, and onLayout
 * sets the children side by side so the menus start just past the right edge. Touches go through
 * dispatchTouchEvent for velocity, onInterceptTouchEvent to take horizontal drags from the
 * children, and onTouchEvent to move and then settle with setMenuOpen. setMenuOpen and
 * setMenuOpenByNoScroll both go through setStatus, which reports only real changes.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row that slides left to show a menu. The first child is the content and fills the row; the
 * other children are the menu buttons, laid out to the right of the content and as high as it.
 * Dragging left opens the menu, dragging right closes it; a tap on the content of an open row
 * closes it. Every change between open and closed is reported to the listener.
 */
public class SwipeMenuItemLayout extends ViewGroup {

    public interface IMenuStatusChangerListener {
        void onMenuStatusChangeListener(boolean isOpen);
    }

    /**
     * The length, in milliseconds, of the open or close slide.
     */
    private static final int SCROLL_DURATION = 250;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private IMenuStatusChangerListener menuStatusListener;

    /**
     * The sum of the visible menu children's widths, and the scroll position of a fully open row.
     * It is 0 when there is no menu, and then no drag starts.
     */
    private int menuWidth;
    private boolean menuOpen;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;

    public SwipeMenuItemLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Only flings four times the system minimum decide open or closed. Slower releases settle
        // by position.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setiMenuStatusChangerListener(IMenuStatusChangerListener listener) {
        menuStatusListener = listener;
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /** Opens or closes the menu with a slide. */
    public void setMenuOpen(boolean open) {
        // The state is reported before the slide starts, so the listener hears it at once.
        setStatus(open);
        int target = open ? menuWidth : 0;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // The slide starts from the current scroll, so a half-dragged row finishes from where it
        // is.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SCROLL_DURATION);
        invalidate();
    }

    /** Opens or closes the menu at once, e.g. to restore a row's state when it is bound. */
    public void setMenuOpenByNoScroll(boolean open) {
        setStatus(open);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // No animation: the row jumps straight to its final position.
        scrollTo(open ? menuWidth : 0, 0);
    }

    private void setStatus(boolean open) {
        // Repeated calls with the same state report nothing.
        if (menuOpen != open) {
            menuOpen = open;
            if (menuStatusListener != null) {
                menuStatusListener.onMenuStatusChangeListener(open);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            // The content always gets exactly the row's width. Its own layout height decides the
            // row height unless the parent fixes it.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = content.getMeasuredHeight();
        }
        // A fixed height from the parent wins over the content's height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        // menuWidth is rebuilt on every measure, and GONE menus do not count.
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // Each menu takes its own layout width, up to the row width, and exactly the row's
            // height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Children are placed one after another from x = 0, so the menus lie beyond the right edge
        // until the row scrolls.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), height);
            left += child.getMeasuredWidth();
        }
        if (!dragging && scroller.isFinished()) {
            // After a layout the scroll is reapplied so a changed menuWidth keeps an open row
            // fully open. This is skipped while a drag or slide is moving the row.
            scrollTo(menuOpen ? menuWidth : 0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker is recycled at the end of each gesture in onTouchEvent, so a new one is
        // obtained on the next touch.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        // Events are recorded here, before dispatch, so the tracker also sees moves that a child
        // handled before the drag was taken over.
        velocityTracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Example for the check below: width 400 and scroll 120 put the content at x < 280,
            // and touches there are taken by the row.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    // A running slide stops where it is, so the finger takes over from that
                    // position.
                    scroller.abortAnimation();
                    scrollTo(scroller.getCurrX(), 0);
                }
                // On an open row a touch on the content belongs to the row: it closes the menu.
                return menuOpen && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                if (startDragIfHorizontal(ev)) {
                    // Once a horizontal drag starts, the row takes the rest of the gesture and the
                    // child gets a cancel.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This is reached when no child took the touch, so the drag starts from here.
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfHorizontal(ev);
                }
                if (dragging) {
                    // Moving the finger left increases the scroll and opens the row. Example:
                    // scroll 50, finger 30px left gives 80, kept within 0 to menuWidth.
                    int target = (int) (getScrollX() - (ev.getX() - lastX));
                    scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Velocity is in pixels per second. A negative value is a leftward fling,
                    // which opens the row.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    if (velocity < -minFlingVelocity) {
                        setMenuOpen(true);
                    } else if (velocity > minFlingVelocity) {
                        setMenuOpen(false);
                    } else {
                        // A release without a fast fling keeps the nearer state. Example:
                        // menuWidth 200, scroll 120 opens the row.
                        setMenuOpen(getScrollX() > menuWidth / 2);
                    }
                } else if (menuOpen) {
                    // A tap on an open row, with no drag, closes it.
                    setMenuOpen(false);
                }
                dragging = false;
                releaseVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A drag starts only when there is a menu and the finger has moved past the touch slop,
        // more sideways than up or down.
        if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            if (getParent() != null) {
                // Stops a scrolling parent from taking the gesture once the row drags.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Moves the row along the slide started by setMenuOpen, frame by frame, until the
            // scroller finishes.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
