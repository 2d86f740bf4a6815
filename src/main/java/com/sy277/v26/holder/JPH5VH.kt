package com.sy277.v26.holder

import android.view.View
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.databinding.ItemJpH5Binding

/** The H5 block row of item_jp_h5. */
class JPH5VH(view: View?) : AbsHolder(view) {
    val vb: ItemJpH5Binding = ItemJpH5Binding.bind(view!!)
}
