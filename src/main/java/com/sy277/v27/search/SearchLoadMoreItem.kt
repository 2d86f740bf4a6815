package com.sy277.v27.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState

class SearchLoadMoreItem(
    private val vm: SearchVM,
    private val page: MutableIntState,
) {
    @Composable
    fun LazyItemScope.content() {
        // The Unit key runs this once each time the item enters composition, bumping page before
        // loading, unless a page is still loading.
        LaunchedEffect(Unit) {
            if (vm.isLoading) return@LaunchedEffect
            page.intValue++
            vm.loadMore()
        }
    }
}
