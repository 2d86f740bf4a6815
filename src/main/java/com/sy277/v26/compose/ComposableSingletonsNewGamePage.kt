package com.sy277.v26.compose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsNewGamePage {
    /**
     * Pager page body; the page index is forwarded unchanged to NewGamePageContent.
     */
    internal var `lambda-1`: @Composable PagerScope.(Int) -> Unit = { page ->
        NewGamePageContent(this, page)
    }
}
