/*
 * Draws one selectable plan card inside a row: the plan length, its price, an optional
 * struck-through old price and an optional corner tag. The card takes an equal share of the row's
 * width with sibling cards, and its height comes from an aspect ratio. A thicker-looking coloured
 * border marks the selected card. The callback is handed to click together with !selected, so the
 * caller owns the selection state and must flip selected itself.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy277.app.AppBuildConfig
import com.sy277.jp.C80
import com.sy277.jp.CFF1414
import com.sy277.jp.RCS7
import com.sy277.jp.white
import com.sy277.v31.T
import com.sy277.v31.click

@Composable
fun RowScope.PlusSelector(
    days: Int,
    price: Int,
    tag: String,
    selected: Boolean, /*是否已经选择*/
    oldPrice: Int = 0,
    cb: () -> Unit,
) {
    // weight(1f) splits the row evenly among the cards; the ratio then fixes height, for example
    // days = 30 with NOT_ZDY_APP false gives 2:1, while days = 90 or NOT_ZDY_APP true gives a
    // square card.
    Box(
        Modifier
            .weight(1f)
            .aspectRatio(if (days < 90 && !AppBuildConfig.NOT_ZDY_APP) 2f / 1f else 1f / 1f)
            .background(Color(0xFFFEFAF3), RCS7)
            .border(
                1.dp,
                if (selected)
                    Color(0xFFDC8D0B) else Color(0xFFFEFAF3),
                RCS7
            )
            .click(!selected) { cb() },
        contentAlignment = Alignment.TopStart
    ) {
        // The day count has 天 appended and is pinned to the top-left corner by the box's TopStart
        // alignment.
        T(
            "${days}天",
            Modifier.padding(horizontal = 4.dp, vertical = 3.dp),
            color = Color(0xFF6A3A03),
            size = 13,
            bold = true
        )
        // The price is drawn at 27sp bold, and only the leading currency sign is overridden to
        // 15sp normal. The 19dp bottom padding leaves room beneath it for the old price.
        Text(
            buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = Color(0xFFDC8D0B),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("¥ ")
                }
                append("$price")
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 19.dp),
            color = Color(0xFFDC8D0B),
            fontSize = 27.sp,
            fontWeight = FontWeight.Bold,
        )
        // With the default oldPrice of 0, and for any negative value, the struck-through line is
        // not drawn. It shares BottomCenter with the price but has no padding, so it sits below
        // it.
        if (oldPrice > 0) {
            Text(
                "¥${oldPrice}",
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                color = C80,
                fontSize = 12.sp,
                textDecoration = TextDecoration.LineThrough,
                lineHeight = 20.sp
            )
        }

        // An empty tag draws no badge. A tag longer than three characters gets the wider 41dp
        // badge; for example, a four-character tag gets 41dp and a two-character tag gets 32dp.
        if (tag.isNotEmpty()) {
            // Only the bottom-start and top-end corners are rounded.
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .width(if (tag.length > 3) 41.dp else 32.dp)
                    .height(20.dp)
                    .background(
                        CFF1414, RoundedCornerShape(
                            bottomStart = 7.dp,
                            topEnd = 7.dp
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                T(
                    tag,
                    Modifier,
                    color = white,
                    size = 9
                )
            }
        }
    }
}
