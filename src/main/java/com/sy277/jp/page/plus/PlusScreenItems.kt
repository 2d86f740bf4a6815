/*
 * Holds reusable lazy-list item lambdas for the plus screen, each run in a LazyItemScope: two 10dp
 * gaps and two content blocks.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// List items shown on the plus screen.
object PlusScreenItems {

    /**
     * A 10dp-high strip spanning the row width, unlike gapItem's 10 by 10 square.
     */
    internal val fullWidthGapItem: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().height(10.dp))
    }

    internal val gapItem: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.size(10.dp))
    }

    internal val quanYiItem: @Composable LazyItemScope.() -> Unit = {
        PlusQuanYi1()
    }

    /**
     * The spacer puts 10dp above the tips within the same item.
     */
    internal val tipsItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(10.dp))
        PlusTips()
    }
}
