/*
 * Renders one row of a lazy list backed by a shared snapshot list. Entries with a non-empty title
 * become a time label, and the rest show their game item.
 */
package com.sy277.v26.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy277.app1.model.game.ComposeFirstVo

internal class FirstScreenListItem(private val sfList: SnapshotStateList<ComposeFirstVo>) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        val tempData = sfList[index]
        if (!tempData.title.isNullOrEmpty()) {
            // The top flag is true only for the row at index 0.
            TimeLabel(
                text = tempData.title,
                top = index == 0,
            )
        } else {
            // An entry with neither a title nor an item renders nothing.
            tempData.item?.let { GameFirstItem(it) }
        }
    }
}
