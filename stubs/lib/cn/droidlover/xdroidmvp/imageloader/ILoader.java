// Stand-in for XDroidMvp's ILoader (not served by any registry): loads a network image into an ImageView.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    class Options {
        public static final int RES_NONE = -1;
        /** Disk cache modes: keep nothing, or keep the source and the resized image. */
        public static final int CACHE_NONE = 0;
        public static final int CACHE_ALL = 1;

        public int loadingResId = RES_NONE;
        public int loadErrorResId = RES_NONE;
        public int cacheMode = CACHE_ALL;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        public Options(int loadingResId, int loadErrorResId, int cacheMode) {
            this(loadingResId, loadErrorResId);
            this.cacheMode = cacheMode;
        }
    }
}
