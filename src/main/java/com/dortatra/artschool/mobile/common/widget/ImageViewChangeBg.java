/*
 * Image view that tints itself while pressed. A touch down applies a colour filter, and lifting or
 * cancelling the touch removes it. Both steps are skipped while isCanChangeBg is false.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dortatra.artschool.mobile.R;

/**
 * 功能描述：选择按钮切换背景ImageView控件
 */
public class ImageViewChangeBg extends AppCompatImageView {
    /**
     * Public flag that is read on every touch event. When it is false, touches still reach the
     * view but produce no tint.
     */
    public boolean isCanChangeBg = true;
    public ImageViewChangeBg(Context context){
        super(context);
    }
    public ImageViewChangeBg(Context context,AttributeSet attrs){
        super(context, attrs);
    }
    public ImageViewChangeBg(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCanChangeBg) { //是否能够改变背景
            switch (event.getAction()) {
                //按下时效果
                case MotionEvent.ACTION_DOWN: {
                    //启用图像缓存
                    this.setDrawingCacheEnabled(true);
                    // SRC_ATOP draws the colour only over the image's non-transparent pixels, so
                    // transparent areas stay untinted.
                    this.setColorFilter(getResources().getColor(R.color.iv_change_bg_color), PorterDuff.Mode.SRC_ATOP);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    this.setColorFilter(null);
                    break;
                }
            }
        }
        // The event is always passed on to the parent class afterwards, so click listeners and
        // pressed states still work, and the tint never consumes the event.
        return super.onTouchEvent(event);
    }
}
