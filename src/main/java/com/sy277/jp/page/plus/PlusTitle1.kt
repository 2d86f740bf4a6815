/*
 * Draws the header row of the membership page, with the 开通会员 title on the left and the count of
 * members who have opened it on the right. The count is read from the shared MutableState, so this
 * row recomposes whenever the holder replaces the page data. If the data or its vip_count is still
 * null, the count shows as 0.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy277.app1.model.plus.PlusPageDataVo
import com.sy277.jp.C2
import com.sy277.jp.C9
import com.sy277.jp.white
import com.sy277.v31.T

@Composable
fun PlusTitle1(plusData: MutableState<PlusPageDataVo?>) {
    // The row is a fixed 40dp high with 18dp side padding, and its children are centred
    // vertically.
    Row(
        Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(white)
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        T(
            "开通会员",
            Modifier,
            color = C2,
            size = 18,
            bold = true
        )
        // The weighted spacer takes up all the free width, which pushes the count text to the
        // row's right edge.
        Spacer(Modifier.weight(1f))
        // The surrounding words take the Text's C9 colour at 13sp. Only the number and the 人 after
        // it are switched to red bold.
        Text(
            buildAnnotatedString {
                append("已有")
                withStyle(
                    SpanStyle(
                        color = Color(0xFFFF2B2B),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    // Reading plusData.value here subscribes this composable to the state. For
                    // example, vip_count = 120 shows 120人, and a null page or a null count shows
                    // 0人.
                    append("${plusData.value?.vip_count ?: 0}人")
                }

                append("开通")
            },
            color = C9,
            fontSize = 13.sp
        )
    }
}
