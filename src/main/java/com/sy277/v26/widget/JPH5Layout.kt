/*
 * Hosts a Compose view that draws the H5 block from the H5DataVo given to setData. The shared hot
 * state picks which list the game row shows and which tab label is bold and coloured, and tapping
 * the other tab flips it. Because hot lives in the companion object, every instance shares the
 * choice. A game cell opens its detail through the callback set by setCb, and its play button
 * calls play through the same callback. Nothing is drawn until setData has run.
 */
package com.sy277.v26.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.jp.C80
import com.sy277.jp.c2
import com.sy277.jp.c9
import com.sy277.v26.holder.H5DataVo
import com.sy277.v31.click

/**
 * H5 block: the tabs 热玩H5 (recommendList) and 近期玩过 (playedList), each shown only when its list
 * has entries, over a row of games; a game opens its detail, its button plays it.
 */
class JPH5Layout @JvmOverloads constructor(c: Context, a: AttributeSet? = null, i: Int = 0) : FrameLayout(c, a, i) {

    interface OnClickCallback {
        fun detail(info: GameInfoVo)
        fun play(info: GameInfoVo)
    }

    companion object {
        /** true: the hot tab is selected, false: the played one. */
        var hot: MutableState<Boolean> = mutableStateOf(true)
    }

    internal var cb: OnClickCallback? = null
    /**
     * Compose state, so every setData call redraws the block.
     */
    private val vo = mutableStateOf<H5DataVo?>(null)

    fun setCb(cb: OnClickCallback) {
        this.cb = cb
    }

    fun setData(data: H5DataVo) {
        vo.value = data
    }

    init {
        addView(ComposeView(c).apply { setContent { Block() } })
    }

    @Composable
    private fun Block() {
        // Until setData has run, the composable draws nothing.
        val data = vo.value ?: return
        // If hot is true but recommendList is null, the row is empty even when played games exist.
        val list = (if (hot.value) data.recommendList else data.playedList) ?: emptyList()
        Column(Modifier.fillMaxWidth()) {
            ConstraintLayout(Modifier.fillMaxWidth().height(44.dp)) {
                val (tab1, tab2) = createRefs()
                // The first argument to click is true only while the other tab is selected.
                if (!data.recommendList.isNullOrEmpty()) Text(
                    "热玩H5", Modifier.constrainAs(tab1, RecommendConstraint).click(!hot.value, HotTabClick),
                    color = if (hot.value) c2 else C80, fontSize = if (hot.value) 17.sp else 16.sp,
                    fontWeight = if (hot.value) FontWeight.Bold else FontWeight.SemiBold
                )
                // Laid out to the end of tab1 through PlayedConstraint.
                if (!data.playedList.isNullOrEmpty()) Text(
                    "近期玩过", Modifier.constrainAs(tab2, PlayedConstraint(tab1)).click(hot.value, PlayedTabClick),
                    color = if (!hot.value) c2 else C80, fontSize = if (!hot.value) 17.sp else 16.sp,
                    fontWeight = if (!hot.value) FontWeight.Bold else FontWeight.SemiBold
                )
            }
            LazyRow {
                // Items are addressed by position in list, which is chosen again whenever hot
                // changes.
                items(list.size) { H5Item(list[it]) }
            }
        }
    }

    @Composable
    fun LazyItemScope.H5Item(data: GameInfoVo) {
        // A tap on the cell calls detail; this layout is handed to the item content so that its
        // button can reach cb.
        ConstraintLayout(Modifier.width(90.dp).height(150.dp).click { cb?.detail(data) }) {
            H5ItemConstraintLayoutContent(this, {}, data, c2, c9, this@JPH5Layout, 0)()
        }
    }
}
