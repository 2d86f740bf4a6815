/*
 * Holds the Compose pieces of the membership page. PlusGetChoose writes the chosen tab into the
 * caller's MutableState. PlusChooseContent receives that value as isLeft, so the tabs and the
 * content agree only when the page passes the same state to both. The remaining pieces are fixed
 * texts.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.jp.C2
import com.sy277.jp.C9
import com.sy277.jp.white
import com.sy277.v31.click

// Simple pieces of the membership page.

/** Two tabs: the member benefits (left) and the daily welfare (right). */
@Composable
fun PlusGetChoose(isLeft: MutableState<Boolean>) {
    // Both tabs take weight 1f, so they split the row's width equally.
    Row(Modifier.fillMaxWidth().background(white)) {
        // Each pair holds the value a tap stores and the tab's title. The tab whose value equals
        // isLeft.value is drawn bold and dark, the other one grey and at normal weight.
        listOf(true to "会员权益", false to "每日福利").forEach { (left, title) ->
            Text(
                title,
                Modifier.weight(1f).click { isLeft.value = left }.padding(12.dp),
                color = if (isLeft.value == left) C2 else C9,
                fontSize = 14.sp,
                fontWeight = if (isLeft.value == left) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}

/** The chosen tab's content: benefits with their multiplier, or today's welfare and days left. */
@Composable
fun PlusChooseContent(vipLevel: Int, isLeft: Boolean, isGetCoupon: Boolean, plusDay: Int, multipiler: Float) {
    Column(Modifier.fillMaxWidth().background(white).padding(horizontal = 18.dp, vertical = 8.dp)) {
        if (isLeft) {
            PlusQuanYi1()
            // The multiplier prints as a Float, so 1.5 reads ×1.5 and 2 reads ×2.0.
            Text("赠送时间 ×$multipiler", color = C9, fontSize = 12.sp)
        } else {
            // Any level above 0 shows plusDay, while level 0 shows the invitation whatever plusDay
            // holds.
            Text(if (vipLevel > 0) "会员剩余 $plusDay 天" else "开通会员后每日可领", color = C2, fontSize = 13.sp)
            // The coupon line shows for members and non-members alike.
            Text(if (isGetCoupon) "今日专属券已领取" else "今日专属券未领取", color = C9, fontSize = 12.sp)
        }
    }
}

@Composable
fun PlusQuanYi1() {
    Text("会员尊享6大权益：福利币、专属券、每日礼包等", color = C2, fontSize = 13.sp)
}

@Composable
fun PlusTips() {
    Text("会员权益以开通时页面所示为准", Modifier.padding(horizontal = 18.dp), color = C9, fontSize = 11.sp)
}

@Composable
fun NoAppTip1() {
    // padding(18.dp, 8.dp) sets 18dp horizontal and 8dp vertical padding.
    Text("开通后权益立即生效", Modifier.fillMaxWidth().background(white).padding(18.dp, 8.dp), color = C9, fontSize = 11.sp)
}
