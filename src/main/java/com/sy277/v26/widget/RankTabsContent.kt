/*
 * Draws a row of three rank tabs inside a ConstraintLayout scope, and select.value (0, 1 or 2)
 * picks which tab is highlighted. Calling the instance as a function rebuilds the refs and the
 * chain on each composition. A tap on an unselected tab calls the matching select method on
 * rankTabLayout, and this code only reads select. When building is done, it compares the scope's
 * helper hash from before and after, and calls onHelpersChanged if the two differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sy277.v26.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sy277.v31.click

/**
 * A selected tab uses bg1 for its background and b1 for its border, and an unselected tab uses bg2
 * and b2. The shape is passed to both background and border, so the fill and the outline follow
 * the same corners.
 */
class RankTabsContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val select: MutableState<Int>,
    private val rankTabLayout: RankTabLayout,
    private val bg1: Color,
    private val bg2: Color,
    private val shape: RoundedCornerShape,
    private val b1: Color,
    private val b2: Color,
    private val t: Color
) {
    @Composable
    operator fun invoke() {
        // This is read before reset so that the hash from the previous pass can be compared at the
        // end with the hash of the helpers built in this pass.
        val helpersHashCode = scope.helpersHashCode
        // This clears the refs and helpers from the previous pass, so createRefs and
        // createHorizontalChain below start fresh and do not add to the old ones.
        scope.reset()
        with(scope) {
            val (tabNew, tabHot, tabWelfare) = createRefs()
            // The packed style keeps the three tabs together as one group with no space between
            // them. The only gaps come from the hot tab's outer 20dp padding.
            createHorizontalChain(
                tabNew, tabHot, tabWelfare,
                chainStyle = ChainStyle.Packed
            )

            /// 新游榜
            Box(
                modifier = Modifier
                    .height(30.dp)
                    .click(
                        select.value != 0,
                        remember(rankTabLayout) {
                            { rankTabLayout.selectNew() }
                        }
                    )
                    .background(
                        if (select.value == 0) bg1 else bg2,
                        shape
                    )
                    .border(
                        0.5f.dp,
                        if (select.value == 0) b1 else b2,
                        shape
                    )
                    .padding(horizontal = 13.dp , vertical =  0.dp)
                    .wrapContentWidth()
                    .constrainAs(tabNew) { centerVerticallyTo(parent) }
            ) {
                // The label of the selected tab takes the border color b1, so the text matches the
                // outline, and the other labels use t. For example, when select.value is 0 this
                // label is b1 and the other two labels are t.
                Text(
                    text = "新游榜",
                    modifier = Modifier.align(Alignment.Center),
                    color = if (select.value == 0) b1 else t,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            /// 热玩榜
            Box(
                modifier = Modifier
                    .height(30.dp)
                    .padding(horizontal = 20.dp , vertical =  0.dp)
                    .click(select.value != 1, remember(rankTabLayout) { { rankTabLayout.selectHot() } })
                    .background(
                        if (select.value == 1) bg1 else bg2,
                        shape
                    )
                    .border(
                        0.5f.dp,
                        if (select.value == 1) b1 else b2,
                        shape
                    )
                    .padding(horizontal = 13.dp , vertical =  0.dp)
                    .wrapContentWidth()
                    .constrainAs(tabHot) { centerVerticallyTo(parent) }
            ) {
                // The hot tab's first 20dp horizontal padding comes before click and background.
                // It therefore lies outside the tappable and painted area and leaves 20dp between
                // this tab and each neighbor.
                Text(
                    text = "热玩榜",
                    modifier = Modifier.align(Alignment.Center),
                    color = if (select.value == 1) b1 else t,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            /// 超值福利榜
            Box(
                modifier = Modifier
                    .height(30.dp)
                    .click(
                        select.value != 2,
                        remember(rankTabLayout) { { rankTabLayout.selectWelfare() } }
                    )
                    .background(
                        if (select.value == 2) bg1 else bg2,
                        shape
                    )
                    .border(
                        0.5f.dp,
                        if (select.value == 2) b1 else b2,
                        shape
                    )
                    .padding(horizontal = 13.dp, vertical = 0.dp)
                    .wrapContentWidth()
                    .constrainAs(tabWelfare) { centerVerticallyTo(parent) }
            ) {
                // click gets select.value != 2, so while the welfare tab is selected it is passed
                // false. remember(rankTabLayout) keeps the same lambda across recompositions until
                // rankTabLayout changes.
                Text(
                    text = "超值福利榜",
                    modifier = Modifier.align(Alignment.Center),
                    color = if (select.value == 2) b1 else t,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        // Notify the layout when the helpers (chains) built above have changed
        if (scope.helpersHashCode != helpersHashCode) {
            // This runs only when the helpers built in this pass give a different hash from the
            // one read before reset. An unchanged chain triggers no callback.
            onHelpersChanged()
        }
    }
}
