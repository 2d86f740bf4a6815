/*
 * Wraps the three rank tabs drawn by RankTabsContent in a View that non-Compose screens can host.
 * select holds the highlighted index. selectNew, selectHot and selectWelfare first update it and
 * then pass the index, 0, 1 or 2, to onSelect. No callback runs at creation, and the initial index
 * is 0.
 */
package com.sy277.v26.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sy277.jp.C80
import com.sy277.jp.CF3
import com.sy277.jp.RCS15

/**
 * The rank tabs 新游榜 / 热玩榜 / 超值福利榜; a tap selects one and tells onSelect its index.
 */
class RankTabLayout @JvmOverloads constructor(c: Context, a: AttributeSet? = null, i: Int = 0) : FrameLayout(c, a, i) {

    val select = mutableStateOf(0)
    /**
     * Null until the host sets it; choose then only moves the highlight.
     */
    var onSelect: ((Int) -> Unit)? = null

    init {
        addView(ComposeView(c).apply {
            setContent {
                ConstraintLayout(Modifier.fillMaxWidth().height(50.dp)) {
                    RankTabsContent(
                        this, 0, {}, select, this@RankTabLayout, Color(0xFFEFF6FF), CF3,
                        RCS15, Color(0xFF288DFF), CF3, C80
                    )()
                }
            }
        })
    }

    private fun choose(index: Int) {
        // Set before the callback, so the highlight changes even when onSelect is null.
        select.value = index
        onSelect?.invoke(index)
    }

    fun selectNew() = choose(0)

    fun selectHot() = choose(1)

    fun selectWelfare() = choose(2)
}
