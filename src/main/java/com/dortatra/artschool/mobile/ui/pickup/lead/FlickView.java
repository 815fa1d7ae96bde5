/*
 * Custom view that draws each character of mText centred in its own equal-width column and
 * animates them. Every 500 ms a Handler message shifts the colour offset, flips which characters
 * are raised and redraws. It then schedules the next message, so the loop continues until stopPlay
 * removes it. The constructor registers lifecycle callbacks on the application: the host
 * activity's resume starts the loop, pause stops it, and destroy stops it and unregisters. The
 * constructor casts the context to Activity, so the view needs an Activity context.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public class FlickView extends View {
    private Paint mPaint;
    /**
     * Given in dp and converted to pixels in the constructor.
     */
    private int mTextSize = 80;
    private int defaultWidth;
    private int defaultHeight;
    /**
     * Colour rotation offset, cycling from 0 to mText.length() - 1.
     */
    private int suffer = 0;
    public static final int intervalTime = 500;
    /**
     * Alternates between 0 and 1 and decides which columns are raised and which are lowered.
     */
    private int isUp = 1;
    /**
     * Vertical shift as a fraction of the text size; 160 px text moves 8 px.
     */
    private float rangeRatio = 0.05f;
    String mText = "接送卡";
    public static final int ANIMAL = 8888;
    /**
     * Each message advances the state, redraws and calls startPlay, which posts the next message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For three characters the offset cycles 0 → 1 → 2 → 0.
            suffer = (suffer + 1) % mText.length();
            isUp = (isUp + 1) % 2;
            invalidate();
            startPlay();
        }
    };
    private ArrayList<Integer> allColor = new ArrayList<>();

    public FlickView(Context context) {
        this(context, null);
    }

    public FlickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allColor.add(Color.parseColor("#fff000"));
        allColor.add(Color.parseColor("#46ff25"));
        allColor.add(Color.parseColor("#00f6ff"));
        mTextSize = dip2px(mTextSize);
        // Each character gets its size plus 30% spacing. At 160 px the width is 160*3 + 48*3 = 624
        // and the height is 160 + 96 = 256.
        defaultWidth = (int) (mTextSize * mText.length() + mTextSize * 0.3 * mText.length());
        defaultHeight = (int) (mTextSize + mTextSize * 0.3 * 2);

        mPaint = new Paint();
        mPaint.setTextSize(mTextSize);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextAlign(Paint.Align.CENTER);

        ((Activity) context).getApplication().registerActivityLifecycleCallbacks(
                new DefaultActivityLifeCallbacks());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getMeasureSize(widthMeasureSpec, defaultWidth),
                getMeasureSize(heightMeasureSpec, defaultHeight));
    }

    /**
     * Only an EXACTLY spec uses the given size. AT_MOST and UNSPECIFIED both take the default,
     * even when it exceeds an AT_MOST limit.
     */
    private int getMeasureSize(int measureSpec, int defaultValue) {
        int result = defaultValue;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a height of 256 and text size 160, the baseline is (256 - 160) / 2 + 128 = 176.
        int baseLine = (getMeasuredHeight() - mTextSize) / 2 + getMeasuredHeight() / 2;
        int oneSize = getMeasuredWidth() / mText.length();
        for (int i = 0; i < mText.length(); i++) {
            // Adding the list size keeps the index non-negative while suffer stays below it. With
            // suffer 1, columns 0, 1 and 2 take colours 2, 0 and 1, so each tick moves every
            // colour one column right.
            mPaint.setColor(allColor.get((allColor.size() + i - suffer) % allColor.size()));
            // Even sums move the glyph down (canvas y grows downward) and odd sums move it up.
            // Neighbours therefore alternate, and each glyph bobs as isUp flips.
            int range = (int) ((isUp + i) % 2 == 0 ? mTextSize * rangeRatio : -mTextSize * rangeRatio);
            canvas.drawText(mText, i, i + 1, oneSize * i + oneSize / 2, baseLine + range, mPaint);
        }
    }


    public void startPlay() {
        // Pending messages are removed first, so repeated calls never run two loops at once.
        stopPlay();
        mHandler.sendEmptyMessageDelayed(ANIMAL, intervalTime);
    }

    public void stopPlay() {
        mHandler.removeMessages(ANIMAL);
    }


    /**
     * 所属 Activity 恢复时开始动画，暂停时停止动画
     */
    public class DefaultActivityLifeCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Callbacks fire for every activity in the app, so only the one hosting this view
            // counts.
            if (activity == getContext()) {
                startPlay();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == getContext()) {
                stopPlay();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == getContext()) {
                stopPlay();
                // Unregistering lets the application drop this callback and the view it references
                // once the host is destroyed.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    private int dip2px(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
