// Stand-in for XRecyclerView's XRecyclerView (not served by any registry): RecyclerView with layout shortcuts, paging and load-more on scroll.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {
    /** Load the next page when the last visible row is this close to the end. */
    private static final int LOAD_MORE_ITEM_SLOP = 2;

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }

    /** What the enclosing XRecyclerContentLayout does for this list. */
    interface StateCallback {
        void notifyEmpty();

        void notifyContent();

        void refreshState(boolean isRefresh);

        void refreshEnabled(boolean isEnabled);

        void setFooter(View footer);
    }

    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private StateCallback stateCallback;
    private Adapter observedAdapter;
    private TextView loadMoreView;
    private boolean loadingMore;
    private boolean refreshEnabled = true;
    private int currentPage = 1;
    private int totalPage = 1;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public XRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return this;
    }

    public XRecyclerView gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
        return this;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            if (adapter.getItemCount() > 0 && stateCallback != null) {
                stateCallback.notifyContent();
            }
        }
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.onRefreshAndLoadMoreListener = listener;
        if (stateCallback != null) {
            stateCallback.refreshEnabled(refreshEnabled && listener != null);
        }
    }

    public OnRefreshAndLoadMoreListener getOnRefreshAndLoadMoreListener() {
        return onRefreshAndLoadMoreListener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        if (stateCallback != null) {
            stateCallback.refreshEnabled(enabled && onRefreshAndLoadMoreListener != null);
        }
    }

    /** The page now shown and the number of pages; load-more stops at the last one. */
    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadingMore = false;
        updateFooter();
    }

    /** Shows a footer below the list while the next page loads. */
    public void useDefLoadMoreView() {
        if (loadMoreView == null) {
            loadMoreView = new TextView(getContext());
            loadMoreView.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            loadMoreView.setPadding(pad, pad, pad, pad);
            loadMoreView.setText("加载中...");
            loadMoreView.setVisibility(GONE);
        }
        if (stateCallback != null) {
            // The load-more footer goes into the enclosing layout's container below the list, so
            // it stays outside the scrolled rows. XRecyclerView itself adds foot views as rows of
            // the adapter it wraps.
            stateCallback.setFooter(loadMoreView);
        }
    }

    /** Removes the load-more footer. */
    public boolean removeAllFootView() {
        boolean had = loadMoreView != null;
        loadMoreView = null;
        if (stateCallback != null) {
            stateCallback.setFooter(null);
        }
        return had;
    }

    /** Pull-to-refresh: back to page 1 and ask the listener. */
    void onRefresh() {
        currentPage = 1;
        loadingMore = false;
        updateFooter();
        if (onRefreshAndLoadMoreListener != null) {
            onRefreshAndLoadMoreListener.onRefresh();
        } else if (stateCallback != null) {
            stateCallback.refreshState(false);
        }
    }

    /** A failed load ends the load-more in progress, so scrolling can try again. */
    void loadFinished() {
        loadingMore = false;
        updateFooter();
    }

    void stateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
        if (loadMoreView != null) {
            stateCallback.setFooter(loadMoreView);
        }
        stateCallback.refreshEnabled(refreshEnabled && onRefreshAndLoadMoreListener != null);
    }

    private void checkLoadMore() {
        if (loadingMore || onRefreshAndLoadMoreListener == null || currentPage >= totalPage) {
            return;
        }
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (adapter == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1 - LOAD_MORE_ITEM_SLOP) {
            loadingMore = true;
            updateFooter();
            onRefreshAndLoadMoreListener.onLoadMore(currentPage + 1);
        }
    }

    private void update() {
        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        loadingMore = false;
        updateFooter();
        if (stateCallback != null) {
            if (count > 0) {
                stateCallback.notifyContent();
            } else {
                stateCallback.notifyEmpty();
            }
            stateCallback.refreshState(false);
        }
    }

    private void updateFooter() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(loadingMore ? VISIBLE : GONE);
        }
    }
}
