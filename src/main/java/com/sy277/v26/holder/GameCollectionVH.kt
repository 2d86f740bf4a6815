/*
 * Holder that binds item_game_collection's views once, on creation; a null view throws.
 */
package com.sy277.v26.holder

import android.view.View
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.databinding.ItemGameCollectionBinding

/** A game row of item_game_collection. */
class GameCollectionVH(view: View?) : AbsHolder(view) {
    val vb: ItemGameCollectionBinding = ItemGameCollectionBinding.bind(view!!)
}
