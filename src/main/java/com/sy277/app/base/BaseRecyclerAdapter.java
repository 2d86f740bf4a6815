/*
 * A RecyclerView adapter that keeps its items in one list and picks a row builder for each item by
 * its class. bind() registers class and holder pairs in two parallel lists, so the index of a pair
 * is its view type. getItemViewType returns the first registered class the item is an instance of,
 * onCreateViewHolder inflates that holder's layout, and onBindViewHolder hands the shared tags to
 * the holder before binding. The data methods change the list without notifying the RecyclerView,
 * so callers must call a notify method themselves.
 */
package com.sy277.app.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.AbsItemHolder;

import java.util.ArrayList;
import java.util.List;

/** A list of mixed items, one AbsItemHolder per item class (bind()). */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<AbsHolder> {
    private final List<T> data = new ArrayList<>();
    /**
     * Parallel to holders: index i in both lists is view type i, so both lists grow together and
     * only through bind().
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<AbsItemHolder<?, ?>> holders = new ArrayList<>();
    /**
     * Shared by all holders; each bind hands the whole array to the item holder, for example the
     * page stored under R.id.tag_fragment.
     */
    private final SparseArray<Object> tags = new SparseArray<>();

    /**
     * Order matters: a class registered earlier wins over a later one that also matches, so
     * register subclasses before their superclasses.
     */
    public BaseRecyclerAdapter<T> bind(Class<?> itemClass, AbsItemHolder<?, ?> holder) {
        classes.add(itemClass);
        holders.add(holder);
        return this;
    }

    public BaseRecyclerAdapter<T> setTag(int key, Object tag) {
        tags.put(key, tag);
        return this;
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    public List<T> getData() {
        return data;
    }

    public void clear() {
        data.clear();
    }

    public void addData(T item) {
        data.add(item);
    }

    public void addAllData(List<? extends T> items) {
        data.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> c = data.get(position).getClass();
        for (int i = 0; i < classes.size(); i++) {
            // Example: after bind(Object.class, a) and then bind(String.class, b), a String item
            // matches index 0 and gets a.
            if (classes.get(i).isAssignableFrom(c)) return i;
        }
        // Thrown during layout when no registered class matches the item.
        throw new IllegalStateException("no holder for " + c.getName());
    }

    @NonNull
    @Override
    public AbsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbsItemHolder<?, ?> holder = holders.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutResId(), parent, false);
        return holder.createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsHolder holder, int position) {
        // setTags runs before every bind so the holder's page reference follows the adapter's
        // current tags.
        AbsItemHolder<?, ?> itemHolder = holders.get(getItemViewType(position));
        itemHolder.setTags(tags);
        itemHolder.bind(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
