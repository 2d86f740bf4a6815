/*
 * Shows a loading indicator and starts loadFirstScreenData on the view model once the item enters
 * composition. The Unit key stops recompositions from launching the load again.
 */
package com.sy277.v26.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.sy277.v26.vm.NewGameViewModel

internal class FirstScreenLoadingItem(private val vm: NewGameViewModel) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        LoadingIndicator()

        LaunchedEffect(Unit) { loadFirstScreenData(vm) }
    }
}
