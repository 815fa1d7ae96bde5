/*
 * An image view loaded through Glide. loadCircleImage requests a circle-cropped image, using one
 * placeholder drawable for both loading and errors, and marks the view as circular. When a border
 * width is set, onDraw then strokes a ring over the image. Border width and colour are stored in
 * the paint and apply from the next draw. Nothing resets the circular flag once it is set.
 */
package com.dortatra.artschool.mobile.common.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载网络图片的 ImageView；loadCircleImage 把图片裁成圆形，并可画一圈边框。
 */
public class GlideImageView extends AppCompatImageView {

    private int borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean circle;

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Border width in dp, drawn around a circle image. */
    public void setBorderWidth(int widthDp) {
        // Converts dp to whole pixels, rounded to nearest. For example, 2 dp at density 2.75 gives
        // 5.5 + 0.5, which becomes 6 px.
        this.borderWidth = (int) (widthDp * getResources().getDisplayMetrics().density + 0.5f);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /** @param colorRes a colour resource id, e.g. R.color.bg */
    public void setBorderColor(@ColorRes int colorRes) {
        borderPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /**
     * Loads the url cropped to a circle; the placeholder shows while loading and when it fails.
     */
    public void loadCircleImage(String url, @DrawableRes int placeholderResId) {
        circle = true;
        Glide.with(getContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(placeholderResId)
                        .error(placeholderResId))
                .into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No ring is drawn for a plain image or a zero width. Until setBorderColor is called, the
        // ring uses the paint's default colour.
        if (circle && borderWidth > 0) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            // Pulling the radius in by half the stroke keeps the ring inside the view. A 100 px
            // view with a 6 px border gets radius 47, and the stroke spans 44 to 50 px from the
            // centre.
            float radius = Math.min(getWidth(), getHeight()) / 2f - borderWidth / 2f;
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }
    }
}
