/*
 * Draws one game card inside a ConstraintLayout: the game icon, name, genre line, a gradient play
 * button and, when a discount applies, a discount tag over the icon. Each call to invoke records
 * the scope's helper hash, resets the scope, creates fresh references and stacks the first four
 * elements in a packed vertical chain, while the constraint objects center each of them
 * horizontally. After the children are declared, a changed helper hash triggers onHelpersChanged.
 * The discount tag sits outside the chain and is placed through an anchor built from the icon
 * reference.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sy277.v26.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.v31.T
import com.sy277.v31.click

/**
 * Holds the scope to draw into, the item to show and the two text colors, c2 for the name and c9
 * for the genre.
 */
internal class H5ItemConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val item: GameInfoVo,
    private val c2: Color,
    private val c9: Color,
    private val layout: JPH5Layout,
    private val changed: Int
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke() {
        // Read before reset so the final comparison shows whether this pass declared different
        // helpers than the previous one.
        val helpersHashCode = scope.helpersHashCode
        // Clears references and helpers from the previous composition so they are declared anew on
        // every pass.
        scope.reset()
        with(scope) {
            val (refIcon, refName, refGenre, refBadge, refDiscount) = scope.createRefs()
            // Packed keeps icon, name, genre and button touching and centers the group vertically,
            // so the only gaps between them come from the paddings below.
            scope.createVerticalChain(refIcon, refName, refGenre, refBadge, chainStyle = ChainStyle.Packed)
            GlideImage(
                model = item.gameicon,
                contentDescription = null,
                modifier = Modifier.size(63.dp).constrainAs(refIcon, H5ItemIconConstraint),
                requestBuilderTransform = H5ItemIconRequestOptions,
            )
            T(
                item.gamename_a,
                Modifier.padding(top = 5.dp, bottom = 2.dp).constrainAs(refName, H5ItemNameConstraint),
                color = c2,
            )
            T(
                item.getGenre_str(),
                Modifier.padding(bottom = 2.dp).constrainAs(refGenre, H5ItemGenreConstraint),
                color = c9,
                size = 10,
            )
            // Keyed on layout and item, so the same action object survives recomposition until
            // either one changes.
            val clickAction = remember(layout, item) { JPH5LayoutClickAction(layout = layout, item = item) }
            Box(
                modifier = Modifier
                    .size(width = 56.dp, height = 28.dp)
                    .click(clickAction)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(Color(0xFF288DFF), Color(0xFF0054FF)),
                        ),
                        shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp),
                    )
                    .constrainAs(refBadge, H5ItemBadgeConstraint),
                contentAlignment = Alignment.Center,
            ) {
                T("开始玩", Modifier, Color.White, size = 13)
            }
            // Zero hides the tag and leaves refDiscount unconstrained, while any other value shows
            // it.
            if (item.showDiscount() != 0) {
                val discountAnchor = remember(refIcon) { JPH5ItemBadgeAnchor(refIcon) }
                Box(
                    modifier = Modifier.size(width = 43.dp, height = 24.dp).constrainAs(refDiscount, discountAnchor),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Image(
                        painter = painterResource(id = com.sy277.app.R.mipmap.ic_discount_tag),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                    )
                    // A showDiscount() of 2 means the flash discount applies
                    val discountText = buildAnnotatedString {
                        withStyle(SpanStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)) {
                            // For example, a showDiscount() of 1 prints discount, while 2 prints
                            // flash_discount.
                            append((if (item.showDiscount() == 2) item.flash_discount else item.discount).toString())
                        }
                        withStyle(SpanStyle(color = Color.White, fontSize = 8.sp)) { append("折") }
                    }
                    // The end and bottom padding nudge the centered text up and to the left inside
                    // the 43 by 24 dp tag image.
                    Text(
                        text = discountText,
                        modifier = Modifier.padding(end = 2.dp, bottom = 5.dp).align(Alignment.Center),
                    )
                }
            }
        }
        // Helpers such as chains changed, so the layout has to be remeasured
        if (scope.helpersHashCode != helpersHashCode) onHelpersChanged()
    }
}
