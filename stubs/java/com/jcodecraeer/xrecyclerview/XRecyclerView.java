/*
 * Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (XRecyclerView library, not served): a
 * RecyclerView that tells its LoadingListener onRefresh() on refresh() or when the list is pulled
 * down at its top, and onLoadMore() when the list is scrolled to its last item, until
 * setNoMore(true), which shows a one-line end footer after the last item. As in the library, a
 * refresh holds its header until refreshComplete(), and a pull does not refresh again meanwhile.
 * Only the members the app calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int FOOTER = Integer.MIN_VALUE;
    private LoadingListener listener;
    private boolean loading;
    private boolean refreshing;
    private boolean noMore;
    private Adapter<?> adapter;
    private float lastY;
    private float pulled;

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
        refreshing = true;
        listener.onRefresh();
    }

    public void refreshComplete() {
        loading = false;
        refreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void setNoMore(boolean noMore) {
        loading = false;
        boolean changed = this.noMore != noMore;
        this.noMore = noMore;
        if (changed && super.getAdapter() != null) super.getAdapter().notifyDataSetChanged();
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setRefreshTimeVisible(boolean visible) {
    }

    /** The app's adapter is shown with the end footer row after it. */
    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    /** The app's adapter (without the footer row). */
    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    /** A drag down by more than 60dp while the list is at its top refreshes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) pulled = 0;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pulled = canScrollVertically(-1) ? 0 : Math.max(0, pulled + e.getRawY() - lastY);
        }
        if (e.getActionMasked() == MotionEvent.ACTION_UP && !loading && !refreshing
                && pulled > 60 * getResources().getDisplayMetrics().density) refresh();
        lastY = e.getRawY();
        return super.dispatchTouchEvent(e);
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

    /** The app's rows, then the footer row "没有更多了" while noMore. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyItemMoved(from, to);
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (noMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < inner.getItemCount() ? inner.getItemViewType(position) : FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != FOOTER) return inner.onCreateViewHolder(parent, viewType);
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, pad, 0, pad);
            footer.setText("没有更多了");
            return new ViewHolder(footer) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < inner.getItemCount()) inner.onBindViewHolder(holder, position);
        }
    }
}
