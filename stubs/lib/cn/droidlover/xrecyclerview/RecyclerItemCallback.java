// Stand-in for XRecyclerView's RecyclerItemCallback (not served by any registry): row events an adapter reports; override what you need.
package cn.droidlover.xrecyclerview;

import java.util.List;

public abstract class RecyclerItemCallback<T, F> {

    public void onItemClick(int position, T model, int tag, F holder) {
    }

    public void onItemLongClick(int position, T model, int tag, F holder) {
    }

    public void onItemSetting(int position, T model, int tag, F holder) {
    }

    /** A tap on one picture of a row that shows several; url is that picture, data the row's pictures. */
    public void onPhotoClick(int position, String url, T model, F holder, List<?> data) {
    }
}
