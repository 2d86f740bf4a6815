package com.sy277.v26.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * The rank tabs 新游榜 / 热玩榜 / 超值福利榜; a tap selects one and tells onSelect its index.
 */
class RankTabLayout @JvmOverloads constructor(c: Context, a: AttributeSet? = null, i: Int = 0) : FrameLayout(c, a, i) {

    val select = mutableStateOf(0)
    var onSelect: ((Int) -> Unit)? = null

    init {
        addView(ComposeView(c).apply {
            setContent {
                ConstraintLayout(Modifier.fillMaxWidth().height(50.dp)) {
                    RankTabLayoutInvokeConstraintLayout2(
                        this, 0, {}, select, this@RankTabLayout, Color(0xFFEFF6FF), Color(0xFFF3F3F3),
                        RoundedCornerShape(15.dp), Color(0xFF288DFF), Color(0xFFF3F3F3), Color(0xFF808080)
                    )()
                }
            }
        })
    }

    private fun choose(index: Int) {
        select.value = index
        onSelect?.invoke(index)
    }

    fun RankTabLayoutClick1() = choose(0)

    fun RankTabLayoutClick2() = choose(1)

    fun RankTabLayoutClick3() = choose(2)
}
