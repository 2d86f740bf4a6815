package com.sy277.v26.compose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal object NewGamePageContent {
    // Page 1 shows the first-release list, page 2 the weekly list, any other page the booking list
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) =
        when (page) {
            // Page 0 and any index above 2 both fall through to the booking list.
            1 -> FirstScreen()
            2 -> WeekNewScreen()
            else -> BookScreen()
        }
}
