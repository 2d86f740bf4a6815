/*
 * Builds list adapters by binding each item class to the holder that draws it. The game-center
 * adapter draws GameInfoVo items with GameCollectionItemHolder and EmptyDataVo items with
 * EmptyItemHolder, so a list with no games can show a placeholder.
 */
package com.sy277.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sy277.app.R;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.AbsItemHolder;
import com.sy277.app.core.data.model.game.GameInfoVo;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.v26.holder.GameCollectionItemHolder;

/** The adapters of the app's lists, with their holders. */
public class AdapterPool {

    /**
     * Returns a new pool on each call, since the pool holds no state.
     */
    public static AdapterPool newInstance() {
        return new AdapterPool();
    }

    public BaseRecyclerAdapter<?> getGameCenterListAdapter(Context context) {
        return new BaseRecyclerAdapter<>()
                .bind(GameInfoVo.class, new GameCollectionItemHolder(context))
                .bind(EmptyDataVo.class, new EmptyItemHolder(context));
    }

    /** The empty-list placeholder: its image. */
    public static class EmptyItemHolder extends AbsItemHolder<EmptyDataVo, AbsHolder> {
        public EmptyItemHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_empty_data;
        }

        @Override
        public AbsHolder createViewHolder(View view) {
            return new AbsHolder(view);
        }

        /**
         * The layout's root view is cast to ImageView, so item_empty_data needs an ImageView as
         * its root.
         */
        @Override
        protected void onBindViewHolder(AbsHolder holder, EmptyDataVo item) {
            ((ImageView) holder.itemView).setImageResource(item.getImageRes());
        }
    }
}
