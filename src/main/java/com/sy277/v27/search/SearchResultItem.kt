/*
 * Renders the server entry for one search result, with a divider after all but the last; index 2
 * of 3 gets none.
 */
package com.sy277.v27.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy277.app.core.data.model.game.GameInfoVo

class SearchResultItem(
    private val result: SnapshotStateList<GameInfoVo>,
) {
    @Composable
    fun LazyItemScope.content(index: Int) {
        SearchResultServer(result[index])
        if (index < result.size - 1) SearchDivider()
    }
}
