/*
 * Holds the pager's page lambda, which passes each page index to NewGamePageContent. Being a var,
 * it can be reassigned.
 */
package com.sy277.v26.compose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal object NewGamePager {
    internal var pageContent: @Composable PagerScope.(Int) -> Unit = { page ->
        NewGamePageContent(this, page)
    }
}
