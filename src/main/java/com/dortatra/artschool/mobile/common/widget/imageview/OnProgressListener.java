/*
 * Callback for raw download progress of a URL: bytes read so far, total length, a finished flag
 * and any GlideException.
 */
package com.dortatra.artschool.mobile.common.widget.imageview;

import com.bumptech.glide.load.engine.GlideException;

/**
 * 自定义进度监听
 */
public interface OnProgressListener {
    void onProgress(String url, long bytesRead, long contentLength, boolean done, GlideException exception);
}
