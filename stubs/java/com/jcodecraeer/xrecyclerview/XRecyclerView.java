/*
 * Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (XRecyclerView library, not served): a
 * RecyclerView that tells its LoadingListener onRefresh() on refresh() and onLoadMore() when the
 * list is scrolled to its last item, until setNoMore(true). Only the members the app calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener listener;
    private boolean loading;
    private boolean noMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        if (listener == null) return;
        loading = true;
        listener.onRefresh();
    }

    public void refreshComplete() {
        loading = false;
        noMore = false;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void setNoMore(boolean noMore) {
        loading = false;
        this.noMore = noMore;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setRefreshTimeVisible(boolean visible) {
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (listener == null || loading || noMore || getAdapter() == null) return;
        LayoutManager lm = getLayoutManager();
        int count = getAdapter().getItemCount();
        if (lm instanceof LinearLayoutManager && count > 0
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= count - 1) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
