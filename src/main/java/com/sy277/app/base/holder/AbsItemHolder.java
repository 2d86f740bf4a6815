package com.sy277.app.base.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

/**
 * Builds and binds the rows of one item class in a BaseRecyclerAdapter; _mFragment is the page
 * the adapter was tagged with (R.id.tag_fragment).
 */
public abstract class AbsItemHolder<T, VH extends AbsHolder> {
    protected Context mContext;
    protected BaseFragment<?> _mFragment;

    public AbsItemHolder(Context context) {
        mContext = context;
    }

    public abstract int getLayoutResId();

    public abstract VH createViewHolder(View view);

    protected abstract void onBindViewHolder(VH holder, T item);

    /** Takes the adapter's tags; called before each bind. */
    public void setTags(SparseArray<Object> tags) {
        Object fragment = tags.get(R.id.tag_fragment);
        _mFragment = fragment instanceof BaseFragment ? (BaseFragment<?>) fragment : null;
    }

    @SuppressWarnings("unchecked")
    public void bind(AbsHolder holder, Object item) {
        onBindViewHolder((VH) holder, (T) item);
    }
}
