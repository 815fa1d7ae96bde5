// Stand-in for XDroidMvp's GlideLoader (not served by any registry): ILoader on Glide 4.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        RequestOptions requestOptions = new RequestOptions();
        if (options != null) {
            if (options.loadingResId != Options.RES_NONE) {
                requestOptions = requestOptions.placeholder(options.loadingResId);
            }
            if (options.loadErrorResId != Options.RES_NONE) {
                requestOptions = requestOptions.error(options.loadErrorResId);
            }
            requestOptions = requestOptions.diskCacheStrategy(
                    options.cacheMode == Options.CACHE_NONE ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL);
        }
        Glide.with(target.getContext()).load(url).apply(requestOptions).into(target);
    }
}
