/*
 * Draws one game row as a ConstraintLayout: a Glide-loaded icon on the left, the game name with an
 * optional secondary-name tag and discount badge beside it, a line built from genre_str and
 * PlayingCount.getNumStr, and a last line that holds either labels or the summary, chosen by
 * game_type. The eight references are all created up front, and each child is placed against the
 * icon, the parent or another child. The title takes its start edge from the info line and the
 * label texts chain off one another, so moving one child moves the others. The click handling is
 * passed whether onClick is non-null along with a lambda that calls it.
 */
package com.sy277.v28.milu.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.jp.C3
import com.sy277.jp.CFC765D
import com.sy277.jp.CFF525B
import com.sy277.jp.RCS10
import com.sy277.jp.RCS10L
import com.sy277.jp.c9
import com.sy277.jp.white
import com.sy277.v31.T
import com.sy277.v31.click

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MiLuGameX(vo: GameInfoVo, onClick: (() -> Unit)?) {
    // The horizontal padding comes before the background, so the 14dp stays outside the white
    // area, while the vertical 5dp padding comes after it and falls inside the white area.
    ConstraintLayout(
        modifier = Modifier
            .padding(horizontal = 14.dp)
            .background(white)
            .fillMaxSize()
            .padding(vertical = 5.dp)
            .click(onClick != null) { onClick?.invoke() }
    ) {
        // Each reference is bound by at most one constrainAs call per composition, because the
        // tag, the discount and the label children are each drawn only in their own branch.
        val (icon, title, tag, discount, info, category, category2, category3) = createRefs()
        GlideImage(
            model = vo.gameicon,
            contentDescription = null,
            modifier = Modifier
                .size(74.dp)
                .constrainAs(icon) {
                    this.centerVerticallyTo(parent)
                    this.start.linkTo(parent.start, 10.dp)
                }
                .clip(RCS10)
        )
        // The title starts where the info line starts, which is 5dp after the icon's end, and its
        // top sits 6dp below the icon's top.
        T(vo.gamename_a, Modifier.constrainAs(title) {
            this.top.linkTo(icon.top, 6.dp)
            this.start.linkTo(info.start)
            this.width = Dimension.fillToConstraints
        }, C3, 15, true, true)
        // The tag is drawn only when gamename_b is neither null nor empty, so a missing secondary
        // name leaves no empty box.
        if (!vo.gamename_b.isNullOrEmpty()) {
            Box(modifier = Modifier
                .background(Color(0xFFF3F4F8), RoundedCornerShape(3.dp))
                .padding(horizontal = 4.dp, vertical = 1.dp)
                .wrapContentSize()
                .constrainAs(tag) {
                    this.centerVerticallyTo(title)
                    this.start.linkTo(title.end, 5.dp)
                    // The end link keeps an 80dp gap from the parent's end while the width stays
                    // wrapContent.
                    this.end.linkTo(parent.end, 80.dp)
                    this.width = Dimension.wrapContent
                    top.linkTo(parent.top, 4.dp)
                }, contentAlignment = Alignment.Center) {
                T(vo.gamename_b, Modifier, c9, 10, singleLine = true)
            }
        }
        // The discount badge shows only when showDiscount() returns exactly 1, and it reads
        // discountText followed by 折.
        if (vo.showDiscount() == 1)
            // This badge is anchored to the title's end with the same 5dp gap that the tag uses.
            Box(modifier = Modifier
                .constrainAs(discount) {
                    this.centerVerticallyTo(title)
                    this.start.linkTo(title.end, 5.dp)
                    this.width = Dimension.wrapContent
                }
                .background(Brush.verticalGradient(arrayListOf(CFF525B, CFC765D)), RCS10L)
                .padding(horizontal = 6.dp, vertical = 2.dp)
                , contentAlignment = Alignment.Center) {
                T("${vo.discountText}折", Modifier, white)
            }
        // The text is genre_str, two spaces, a bar, two spaces, then the value
        // PlayingCount.getNumStr returns for gamename_a.
        T("${vo.genre_str}  |  ${PlayingCount.getNumStr(vo.gamename_a)}",
            Modifier.constrainAs(info) {
                this.top.linkTo(icon.top)
                this.start.linkTo(icon.end, 5.dp)
                this.width = Dimension.wrapContent
            },
            c9,
            11,
            singleLine = true)

        // When game_type is 1, labels are placed by their index in game_labels. Index 0 has no
        // branch and so never shows, and anything past index 3 is dropped. With five labels, only
        // the second, third and fourth are drawn.
        if (vo.game_type == 1) {
            vo.game_labels?.forEachIndexed { index, label ->
                when (index) {
                    1 -> {
                        T(label.label_name,
                            Modifier.constrainAs(category) {
                                this.top.linkTo(info.bottom, 5.dp)
                                this.start.linkTo(icon.end, 5.dp)
                                this.end.linkTo(parent.end, 20.dp)
                                this.width = Dimension.wrapContent
                            },
                            Color(0xFFEB9958),
                            11,
                            singleLine = true)
                    }
                    // Linking to category is sound here, because a label at index 2 means index 1
                    // also exists, and that label bound category.
                    2 -> {
                        T(label.label_name,
                            Modifier.constrainAs(category2) {
                                this.top.linkTo(category.top)
                                this.start.linkTo(category.end, 5.dp)
                                this.end.linkTo(parent.end, 20.dp)
                                this.width = Dimension.wrapContent
                            },
                            Color(0xFF7DC75A),
                            11,
                            singleLine = true)
                    }
                    3 -> {
                        T(label.label_name,
                            Modifier.constrainAs(category3) {
                                this.top.linkTo(category.top)
                                this.start.linkTo(category2.end, 5.dp)
                                this.end.linkTo(parent.end, 20.dp)
                                this.width = Dimension.wrapContent
                            },
                            Color(0xFF4D85CE),
                            11,
                            singleLine = true)
                    }

                }

            }
        } else {
            // For any other game_type, the summary reuses the category reference. It stretches
            // from 5dp after the icon to 20dp before the parent's end on a single line, with width
            // 0 paired with fillToConstraints.
            T(vo.game_summary,
                Modifier
                    .width(0.dp)
                    .constrainAs(category) {
                        this.top.linkTo(info.bottom, 5.dp)
                        this.start.linkTo(icon.end, 5.dp)
                        this.end.linkTo(parent.end, 20.dp)
                        this.width = Dimension.fillToConstraints
                    },
                Color(0xFFEB9958),
                11,
                singleLine = true)
        }
    }
}
