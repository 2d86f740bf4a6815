/*
 * Renders a membership purchase section inside a lazy list item. A row of selectors writes the
 * chosen option value (360, 7, 30 or 90) into the caller's select state, and the panel below shows
 * a background, two package cards and price buttons that all follow that value. Local coupon,
 * price and coin counts are filled by a LaunchedEffect keyed on select and neverPlus, so both the
 * shown numbers and the arguments to vm.buy track the selection. A separate local flag opens a
 * full-screen guide dialog from the question icon in the second card. The caller owns select, so
 * any other reader of it sees the same choice.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.AppBuildConfig
import com.sy277.app.R
import com.sy277.jp.CFF1414
import com.sy277.jp.RCS10
import com.sy277.jp.black
import com.sy277.jp.black50
import com.sy277.jp.white
import com.sy277.jp.vm.PlusJPVM
import com.sy277.v31.T
import com.sy277.v31.click

@Composable
fun LazyItemScope.PlusChoose(select: MutableIntState, neverPlus: Boolean, vm: PlusJPVM = viewModel()) {
    // Controls whether the guide dialog at the end is shown; only the question icon sets it true.
    val vipGuide = remember { mutableStateOf(false) }
    // These three counts start at 0 and stay 0 during the first composition, until the
    // LaunchedEffect below runs and assigns values for the current selection.
    val coupon = remember { mutableIntStateOf(0) }
    val price = remember { mutableIntStateOf(0) }
    val coin = remember { mutableIntStateOf(0) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(white)
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 360 and 90 options are only composed when this flag is set. Each Spacer sits next to
        // an optional selector, so the 5dp gaps appear only between selectors that exist. With the
        // flag off, the row is just 7, gap, 30.
        if (AppBuildConfig.NOT_ZDY_APP) {
            // Each selector's click lambda writes its own first argument into select. This makes
            // the `select.intValue == N` check true for exactly one selector at a time, as long as
            // select holds one of the offered values.
            PlusSelector(360, 600, "最优惠", select.intValue == 360) { select.intValue = 360 }
            Spacer(modifier = Modifier.size(5.dp))
        }
        PlusSelector(7, 15, "", select.intValue == 7) { select.intValue = 7 }
        Spacer(modifier = Modifier.size(5.dp))
        // For 30 the second argument must match the price the LaunchedEffect sets: 35 when
        // neverPlus, otherwise 50. An extra 50 is passed only in the neverPlus case, and 0
        // otherwise.
        PlusSelector(30, if (neverPlus) 35 else 50, if (neverPlus) "首开7折" else "活动价", select.intValue == 30,
            if (neverPlus) 50 else 0
        ) { select.intValue = 30 }
        if (AppBuildConfig.NOT_ZDY_APP) {
            Spacer(modifier = Modifier.size(5.dp))
            PlusSelector(90, 150, "推荐", select.intValue == 90) { select.intValue = 90 }
        }
    }
    // height(200) comes after the padding, so children get a 200dp-tall content area inside a
    // 225dp box.
    Box(
        modifier = Modifier
            .background(white)
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .padding(top = 10.dp, bottom = 15.dp)
            .height(200.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(
                when (select.intValue) {
                    90 -> R.drawable.bg90
                    30 -> R.drawable.bg30
                    7 -> R.drawable.bg7
                    else -> R.drawable.bg360
                }
            ), contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // Card layout: with top padding 10, inner padding 10 and height 80, this card spans 20 to
        // 100dp of the 200dp area. The second card starts at 100 + 10 = 110 and ends at 190,
        // leaving a 10dp gap between the cards.
        ConstraintLayout(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .padding(10.dp)
                .height(80.dp)
                .background(white, RCS10)
        ) {
            val ivIcon = createRef()
            // This label has no constrainAs, so ConstraintLayout places it at the top-start corner
            // of the card.
            T(
                "购买套餐一",
                Modifier
                    .background(CFF1414, RoundedCornerShape(10.dp, 10.dp, 10.dp, 0.dp))
                    .padding(horizontal = 5.dp, vertical = 2.5.dp),
                white, 10
            )
            Image(
                painter = painterResource(R.mipmap.pluscoin), contentDescription = null,
                modifier = Modifier
                    .size(47.dp)
                    .constrainAs(ivIcon) {
                        start.linkTo(parent.start, 10.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                contentScale = ContentScale.Fit,
            )
            val colGifts = createRef()
            // The gift column and the price button are both vertically centred on the icon by
            // linking their top and bottom to its edges.
            Column(
                modifier = Modifier
                    .constrainAs(colGifts) {
                        start.linkTo(ivIcon.end, 10.dp)
                        top.linkTo(ivIcon.top)
                        bottom.linkTo(ivIcon.bottom)
                    }
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Shows the coin count for the current selection, for example 678 when 360 is
                // selected.
                T("·赠送 ${coin.intValue} 福利币", Modifier, black, 11)
                T("·每天再领 5 福利币", Modifier, black, 11)
            }
            // The price is built as three spans: "¥" and "开通" at the Text's 11sp white style, and
            // the number at 18sp bold between them. For example, 30 with neverPlus gives "¥35开通".
            val priceTxt = buildAnnotatedString {
                append("¥")
                withStyle(SpanStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, color = white)) {
                    append(price.intValue.toString())
                }
                append("开通")
            }
            val tvPrice = createRef()
            Text(
                text = priceTxt,
                color = white,
                fontSize = 11.sp,
                modifier = Modifier
                    .background(Color(0xFFFF400F), RCS10)
                    .click { vm.buy(select.intValue, price.intValue) }
                    .padding(horizontal = 9.dp, vertical = 7.dp)
                    .constrainAs(tvPrice) {
                        end.linkTo(parent.end, 10.dp)
                        top.linkTo(ivIcon.top)
                        bottom.linkTo(ivIcon.bottom)
                    }
            )
        }
        // The second card repeats the first card's layout. Only the icon and the gift text differ.
        // Its price button shows the same price and calls vm.buy with the same arguments as the
        // first card.
        ConstraintLayout(
            modifier = Modifier
                .padding(top = 100.dp)
                .fillMaxWidth()
                .padding(10.dp)
                .height(80.dp)
                .background(white, RCS10)
        ) {
            val ivIcon = createRef()
            T(
                "购买套餐二",
                Modifier
                    .background(CFF1414, RoundedCornerShape(10.dp, 10.dp, 10.dp, 0.dp))
                    .padding(horizontal = 5.dp, vertical = 2.5.dp),
                white, 10
            )
            Image(
                painter = painterResource(R.mipmap.pluscoupon), contentDescription = null,
                modifier = Modifier
                    .size(47.dp)
                    .constrainAs(ivIcon) {
                        start.linkTo(parent.start, 10.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                contentScale = ContentScale.Fit,
            )
            val colGifts = createRef()
            Column(
                modifier = Modifier
                    .constrainAs(colGifts) {
                        start.linkTo(ivIcon.end, 10.dp)
                        top.linkTo(ivIcon.top)
                        bottom.linkTo(ivIcon.bottom)
                    }
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                T(
                    "·赠送 ${coupon.intValue} 张0.1折游戏\n  专属券(满5减5)\n  每日自动发放1张 ",
                    Modifier,
                    black,
                    11
                )
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    T("·每天再领 1 张专属券", Modifier, black, 11)
                    Image(
                        painter = painterResource(R.mipmap.ic_question_main), contentDescription = null,
                        modifier = Modifier
                            .click { vipGuide.value = true }
                            .padding(horizontal = 5.dp)
                            .size(16.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
            val priceTxt = buildAnnotatedString {
                append("¥")
                withStyle(SpanStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, color = white)) {
                    append(price.intValue.toString())
                }
                append("开通")
            }
            val tvPrice = createRef()
            Text(
                text = priceTxt,
                color = white,
                fontSize = 11.sp,
                modifier = Modifier
                    .background(Color(0xFFFF400F), RCS10)
                    .click { vm.buy(select.intValue, price.intValue) }
                    .padding(horizontal = 9.dp, vertical = 7.dp)
                    .constrainAs(tvPrice) {
                        end.linkTo(parent.end, 10.dp)
                        top.linkTo(ivIcon.top)
                        bottom.linkTo(ivIcon.bottom)
                    }
            )
        }
    }
    // Package contents and price for the selected duration, set again when neverPlus arrives
    LaunchedEffect(select.intValue, neverPlus) {
        when (select.intValue) {
            360 -> {
                coupon.intValue = 180
                price.intValue = 600
                coin.intValue = 678
            }

            7 -> {
                coupon.intValue = 3
                price.intValue = 15
                coin.intValue = 15
            }

            30 -> {
                coupon.intValue = 15
                // This must stay consistent with the second argument passed to the 30 selector
                // above, or the card price and the selector would disagree.
                price.intValue = if (neverPlus) 35 else 50
                coin.intValue = 50
            }

            90 -> {
                coupon.intValue = 45
                price.intValue = 150
                coin.intValue = 165
            }

            else -> {
                coupon.intValue = 0
                price.intValue = 0
                coin.intValue = 0
            }
        }
    }
    if (vipGuide.value) {
        // Back press, a tap outside, or the close icon all clear vipGuide. usePlatformDefaultWidth
        // = false lets the full-size Box below span the whole window width behind the black50
        // backdrop.
        Dialog(
            onDismissRequest = { vipGuide.value = false },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                securePolicy = SecureFlagPolicy.SecureOff,
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = true
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(black50),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.mipmap.vip_guide), contentDescription = null,
                    modifier = Modifier
                        .padding(20.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
                // The modifier order matters here. click wraps everything, so the 50dp bottom
                // offset is tappable too. size(48) followed by padding(12) draws a 24dp icon
                // centred in a 48dp touch target.
                Image(
                    painter = painterResource(R.mipmap.vip_close), contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .click { vipGuide.value = false }
                        .padding(bottom = 50.dp)
                        .size(48.dp)
                        .padding(12.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
