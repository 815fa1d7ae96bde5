// Stand-in for XRecyclerView's XRecyclerContentLayout (not served by any registry): an XRecyclerView under pull-to-refresh, with loading, empty and error views.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XRecyclerContentLayout extends FrameLayout implements XRecyclerView.StateCallback {
    public static final int STATE_LOADING = 0;
    public static final int STATE_CONTENT = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final XRecyclerView recyclerView;
    private final LinearLayout contentView;
    private final FrameLayout footerContainer;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private int displayState = STATE_CONTENT;

    public XRecyclerContentLayout(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);

        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new XRecyclerView(context);
        recyclerView.setBackgroundColor(Color.WHITE);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(recyclerView::onRefresh);
        swipeRefreshLayout.setEnabled(false);
        contentView.addView(swipeRefreshLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        footerContainer = new FrameLayout(context);
        contentView.addView(footerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.stateCallback(this);
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public XRecyclerContentLayout loadingView(View view) {
        loadingView = replaceStateView(loadingView, view, STATE_LOADING);
        return this;
    }

    public XRecyclerContentLayout emptyView(View view) {
        emptyView = replaceStateView(emptyView, view, STATE_EMPTY);
        return this;
    }

    public XRecyclerContentLayout errorView(View view) {
        errorView = replaceStateView(errorView, view, STATE_ERROR);
        return this;
    }

    public void showLoading() {
        setDisplayState(STATE_LOADING);
    }

    public void showContent() {
        setDisplayState(STATE_CONTENT);
    }

    public void showEmpty() {
        setDisplayState(STATE_EMPTY);
    }

    public void showError() {
        setDisplayState(STATE_ERROR);
        refreshState(false);
        recyclerView.loadFinished();
    }

    public int getDisplayState() {
        return displayState;
    }

    private void setDisplayState(int state) {
        displayState = state;
        if (state == STATE_LOADING && loadingView == null) {
            loadingView(defaultLoadingView());
        } else if (state == STATE_EMPTY && emptyView == null) {
            emptyView(defaultMessageView("暂无数据"));
        } else if (state == STATE_ERROR && errorView == null) {
            errorView(defaultMessageView("加载失败"));
        }
        contentView.setVisibility(state == STATE_CONTENT ? VISIBLE : GONE);
        setVisible(loadingView, state == STATE_LOADING);
        setVisible(emptyView, state == STATE_EMPTY);
        setVisible(errorView, state == STATE_ERROR);
    }

    private View replaceStateView(View old, View view, int state) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.setVisibility(displayState == state ? VISIBLE : GONE);
        }
        return view;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private View defaultLoadingView() {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(new ProgressBar(getContext()), new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    private View defaultMessageView(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    @Override
    public void notifyEmpty() {
        showEmpty();
    }

    @Override
    public void notifyContent() {
        showContent();
    }

    @Override
    public void refreshState(boolean isRefresh) {
        swipeRefreshLayout.setRefreshing(isRefresh);
    }

    @Override
    public void refreshEnabled(boolean isEnabled) {
        swipeRefreshLayout.setEnabled(isEnabled);
    }

    @Override
    public void setFooter(View footer) {
        footerContainer.removeAllViews();
        if (footer != null) {
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            footerContainer.addView(footer);
        }
    }
}
