/*
 * Renders one game row from the shared result list at the given index, adding a divider below
 * every row except the last.
 */
package com.sy277.v27.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy277.app.core.data.model.game.GameInfoVo

class GameResultItem(
    private val result: SnapshotStateList<GameInfoVo>,
) {
    @Composable
    fun LazyItemScope.content(index: Int) {
        SearchResultGame(result[index])
        if (index < result.size - 1) SearchDivider()
    }
}
