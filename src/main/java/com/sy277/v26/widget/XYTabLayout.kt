/*
 * Shows a two-option tab strip drawn with Compose inside a classic FrameLayout, so it can be
 * placed in XML view layouts. Construction builds a ComposeView and adds it as the only child. The
 * selection lives in the companion's shared state, which the composition reads to pick font
 * weight, size and where the indicator images sit. A tap goes through onChange, which writes that
 * state and then notifies the listener in cb, and recomposition then moves the indicator.
 */
package com.sy277.v26.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.sy277.app.R
import com.sy277.jp.CE
import com.sy277.v31.click

/**
 * 热门/最新上架 切换Tab
 */
class XYTabLayout @JvmOverloads constructor(c: Context, a: AttributeSet? = null, i: Int = 0) : FrameLayout(c, a, i) {

    /**
     * Must be assigned before taps have any effect, since onChange checks isInitialized and
     * otherwise ignores the tap.
     */
    lateinit var cb: OnChangeListener

    companion object {
        /**
         * Held in the companion, so all instances share one selection and it outlives any single
         * view; true means the hot tab is selected.
         */
        var hot: MutableState<Boolean> = mutableStateOf(true)
    }

    private fun init(c: Context) {
        val v = ComposeView(c)
        v.setContent {
            // remember only keeps a reference to the shared state; the reads of its value below
            // are what make the content recompose when it changes.
            val hotEnable = remember { hot }
            val c2 = colorResource(R.color.c2)
            ConstraintLayout(Modifier.fillMaxSize()) {
                val (hot, hotBg, news) = createRefs()
                // The packed chain keeps both labels together as a group, centered horizontally,
                // with the 56dp hotBg box between them as the gap.
                createHorizontalChain(hot, hotBg, news, chainStyle = ChainStyle.Packed)

                Box(Modifier
                    .width(56.dp)
                    .constrainAs(hotBg) {})

                Text(
                    text = "人气热门",
                    modifier = Modifier
                        .constrainAs(hot) {
                            // The selected label is drawn bold at 17sp and the other semi-bold at
                            // 16sp; the flag passed to click is true only for the label that is
                            // not selected.
                            centerVerticallyTo(parent)
                        }
                        .click(!hotEnable.value) { onChange(true) },
                    color = c2,
                    fontWeight = if (hotEnable.value) FontWeight.Bold else FontWeight.SemiBold,
                    fontSize = if (hotEnable.value) 17.sp else 16.sp
                )
                Text(
                    text = "最新上架",
                    modifier = Modifier
                        .constrainAs(news) {
                            centerVerticallyTo(parent)
                        }
                        .click(hotEnable.value) { onChange(false) },
                    color = c2,
                    fontWeight = if (hotEnable.value) FontWeight.SemiBold else FontWeight.Bold,
                    fontSize = if (hotEnable.value) 16.sp else 17.sp
                )

                // Small badge placed 6dp after the end of the second label.
                Image(
                    painter = painterResource(id = R.mipmap.xy_tab_new),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .constrainAs(createRef()) {
                            start.linkTo(news.end, 6.dp)
                            centerVerticallyTo(parent)
                        }
                )

                // Full-width 1dp divider along the bottom edge.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(CE)
                    .constrainAs(createRef()) {
                        bottom.linkTo(parent.bottom)
                    })

                // The 58dp underline is centered under whichever label is selected and sits 1dp
                // above the bottom, on the divider.
                Image(
                    painter = painterResource(id = R.mipmap.xy_tab_line),
                    contentDescription = null,
                    modifier = Modifier
                        .width(58.dp)
                        .height(4.dp)
                        .constrainAs(createRef()) {
                            centerHorizontallyTo(if (hotEnable.value == true) hot else news)
                            bottom.linkTo(parent.bottom, margin = 1.dp)
                        }
                )

                // The triangle marker follows the same label; its -2dp bottom margin sets it 2dp
                // lower than the parent's bottom edge.
                Image(
                    painter = painterResource(id = R.mipmap.xy_tab_sjx),
                    contentDescription = null,
                    modifier = Modifier
                        .width(20.dp)
                        .height(8.dp)
                        .constrainAs(createRef()) {
                            centerHorizontallyTo(if (hotEnable.value == true) hot else news)
                            bottom.linkTo(parent.bottom, margin = (-2).dp)
                        }
                )

            }
        }
        addView(v)
    }

    /**
     * The state is written before the callback, so the listener already sees hot.value equal to
     * isHot.
     */
    private fun onChange(isHot: Boolean) {
        if (::cb.isInitialized) {
            hot.value = isHot
            cb.onChange(isHot)
        }
    }

    /**
     * Receives true for the hot tab and false for the newest tab.
     */
    interface OnChangeListener {
        fun onChange(isHot: Boolean)
    }

    /**
     * Builds the Compose content at construction time, for each constructor overload that
     * JvmOverloads generates.
     */
    init {
        init(c)
    }
}
