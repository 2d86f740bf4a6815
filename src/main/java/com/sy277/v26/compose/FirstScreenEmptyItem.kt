/*
 * Renders EmptyComposeView as a lazy-list item and leaves the passed LazyItemScope unused.
 */
package com.sy277.v26.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object FirstScreenEmptyItem {
    @Composable
    operator fun invoke(item: LazyItemScope) = EmptyComposeView()
}
