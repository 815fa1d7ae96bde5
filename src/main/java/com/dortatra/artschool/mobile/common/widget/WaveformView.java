/*
 * Draws five sine curves across the width, all centred on the mid line. Each updateAmplitude
 * clamps the new level, steps the shared phase and redraws. Curve i advances its phase (i+1) times
 * as fast, so the curves drift apart as updates come in. A parabola tapers every curve to zero at
 * both edges, so all of them meet the mid line there.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dortatra.artschool.mobile.R;

/**
 * 录音波形：几条相位错开的正弦波，振幅随 updateAmplitude（约 0..1）变化，每次更新波形向前移动。
 */
public class WaveformView extends View {

    private static final int WAVES = 5;
    private static final float MIN_AMPLITUDE = 0.05f;
    private static final float PHASE_SHIFT = -0.15f;
    private static final float FREQUENCY = 1.5f;

    private float amplitude = MIN_AMPLITUDE;
    private float phase;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void updateAmplitude(float amplitude) {
        // Clamps to 0.05..1, so silence still shows a small wave and a loud value cannot exceed
        // half the view's height. For example, 1.7 becomes 1 and 0 becomes 0.05.
        this.amplitude = Math.max(MIN_AMPLITUDE, Math.min(1f, amplitude));
        phase += PHASE_SHIFT;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float mid = getHeight() / 2f;
        float maxAmplitude = mid - paint.getStrokeWidth();
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < WAVES; i++) {
            // The first wave is full; each next one is flatter and fainter.
            float progress = 1f - (float) i / WAVES;
            // For i = 0..4, progress is 1, 0.8, 0.6, 0.4, 0.2, so the amplitude factor is 1, 0.7,
            // 0.4, 0.1 and −0.2 times amplitude, and the last curve is drawn inverted. The alpha
            // on the next line gives 255, 244, 183, 122 and 61.
            float normed = (1.5f * progress - 0.5f) * amplitude;
            paint.setAlpha((int) (255 * Math.min(1f, progress * 1.2f)));
            path.reset();
            // Samples every 4 px, so up to 4 px at the right end can lie past the last point.
            for (float x = 0; x <= width; x += 4) {
                // The taper 1 − (2x/width − 1)² is 0 at both edges and 1 at the centre.
                float scaling = 1f - (float) Math.pow(2 * x / width - 1, 2);
                float y = (float) (scaling * maxAmplitude * normed
                        * Math.sin(2 * Math.PI * (x / width) * FREQUENCY + phase * (i + 1))) + mid;
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        // Restores the paint's alpha, so the next frame starts from the same base value.
        paint.setAlpha(baseAlpha);
    }
}
