/*
 * Draws one recommended row: the entry at index in vo's recommendList goes to the layout's H5Item.
 */
package com.sy277.v26.widget

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sy277.v26.holder.H5DataVo

/**
 * 推荐列表内容
 */
private class RecommendItemContent(
    private val vo: MutableState<H5DataVo?>,
    private val layout: JPH5Layout
) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        // A null vo or recommendList yields no row; an index outside the list throws.
        val data = vo.value?.recommendList?.get(index)
        data?.let {
            with(layout) {
                H5Item(data = it)
            }
        }
    }
}
