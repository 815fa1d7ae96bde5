/*
 * Callback for image loads, reporting an int percent, a finished flag and any GlideException.
 */
package com.dortatra.artschool.mobile.common.widget.imageview;

import com.bumptech.glide.load.engine.GlideException;

/**
 * 自定义OnGlideImageViewListener
 */
public interface OnGlideImageViewListener {
    void onProgress(int percent, boolean isDone, GlideException exception);
}
