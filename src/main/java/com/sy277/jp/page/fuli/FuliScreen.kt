/*
 * Draws a welfare page in Compose. A vertically scrolling column holds a header image with a
 * sign-in card laid over it, a sign button, six navigation tiles and a list of activity cards. A
 * title bar sits on top of that column, and its white background fades in as the page scrolls.
 * Every composable that calls viewModel() asks for FuliViewModel through the current
 * LocalViewModelStoreOwner, so inside one owner they all get the same instance. That shared
 * instance means the rule-dialog flag, the sign state and the lists are common to all of them.
 * FuliScreen calls vm.init once when it enters composition, and it calls vm.more each time a full
 * page of items is present.
 */
package com.sy277.jp.page.fuli

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.generic.sa.ext.advancedShadow
import com.sy277.app.R
import com.sy277.app.core.data.model.activity.ActivityInfoListVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.core.view.community.integral.CommunityIntegralMallFragment
import com.sy277.app.core.view.community.task.NewTaskDailyFragment
import com.sy277.app.core.view.community.task.NewTaskRookieFragment
import com.sy277.app.core.view.user.welfare.GameWelfareFragment
import com.sy277.app1.core.view.plus.PlusActiveFragment
import com.sy277.app1.parseTime
import com.sy277.jp.ABEFE0
import com.sy277.jp.B7
import com.sy277.jp.C1A
import com.sy277.jp.C6A3F1D
import com.sy277.jp.C949595
import com.sy277.jp.C96754C
import com.sy277.jp.CE
import com.sy277.jp.CF4
import com.sy277.jp.DAFEF4
import com.sy277.jp.FC7300
import com.sy277.jp.FC7951
import com.sy277.jp.FCF0D4
import com.sy277.jp.FF8129
import com.sy277.jp.FF9B55
import com.sy277.jp.FFB93D
import com.sy277.jp.FFF3CF
import com.sy277.jp.FFF7DF
import com.sy277.jp.RCS
import com.sy277.jp.RCS10
import com.sy277.jp.RCS15
import com.sy277.jp.RCS7
import com.sy277.jp.white
import com.sy277.v31.T
import com.sy277.v31.click

/**
 * Stacks two layers in a Box: the scrolling content, then the title bar. The title bar is declared
 * last, so it is drawn above the content and stays fixed while the content scrolls beneath it.
 */
@Composable
fun FuliScreen() {
    val vm: FuliViewModel = viewModel()
    // remember caches only the reference to the view model's holder. Changes show on screen
    // because the holder's contents are observed, so the view model has to mutate this same object
    // and not swap in a new one.
    val list = remember { vm.list }
    val noMore = remember { vm.noMore }

    val scrollState = rememberScrollState()

    // Holds the alpha of the title background as an int from 0 to 255. Only the DisposableEffect
    // at the end of this function writes it.
    val scrollAlpha = remember { mutableIntStateOf(0) }

    val sign = remember { vm.sign }
    val signList = remember { vm.signList }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The gradient background comes before verticalScroll in the modifier chain. It therefore
        // fills the visible viewport and stays still while the content scrolls over it.
        Column(
            Modifier
                .background(
                    Brush.verticalGradient(
                        listOf(
                            DAFEF4,
                            white
                        )
                    )
                )
                .verticalScroll(scrollState)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The Box takes the size of its larger child, so the header image and the overlay
            // column below share one area.
            Box(Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(
                        id = R.mipmap.fuli_top
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )

                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This empty 230dp spacer pushes the sign card down so that it overlaps the
                    // lower part of the header image.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(230.dp)
                    )

                    //签到
                    FuliSignItem(sign.value, signList)
                    // The count is read from sign.value, so this text recomposes whenever the view
                    // model replaces the sign state.
                    T(
                        "${sign.value.total}人今日已完成签到",
                        Modifier
                            .padding(top = 20.dp, bottom = 5.dp)
                            .align(Alignment.CenterHorizontally),
                        color = C96754C,
                    )

                    // The button reads the same sign value as the card above, so its label and
                    // enabled state follow the same state update.
                    FuliSignButton(sign.value)


                    Spacer(Modifier.height(28.dp))
                    // Each tile is 88dp tall. Inside this 90dp row, after 5.5dp of vertical
                    // padding on each side, the tiles are constrained to the space that remains.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 5.5.dp)
                            .height(90.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Both tiles use weight(1f), so they split the row width equally. Each
                        // click handler fetches the current activity from
                        // JPFuliActivity.getActivity() at the moment it runs.
                        GridItem(
                            "积分抽奖", "每日10连抽", R.mipmap.fuli61,
                            click = {
                                FragmentHolderActivity.startFragmentInActivity(
                                    JPFuliActivity.getActivity(),
                                    PlusActiveFragment()
                                )
                            }
                        )
                        GridItem(
                            "每日任务", "超多福利等你领", R.mipmap.fuli62,
                            click = {
                                //去每日任务
                                FragmentHolderActivity.startFragmentInActivity(
                                    JPFuliActivity.getActivity(),
                                    NewTaskDailyFragment()
                                )
                            }
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 5.5.dp)
                            .height(90.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        GridItem(
                            "商城兑换", "代金券兑换", R.mipmap.fuli63,
                            click = {
                                FragmentHolderActivity.startFragmentInActivity(
                                    JPFuliActivity.getActivity(),
                                    CommunityIntegralMallFragment()
                                )
                            }
                        )
                        GridItem(
                            "新手任务", "快速了解app", R.mipmap.fuli64,
                            click = {
                                FragmentHolderActivity.startFragmentInActivity(
                                    JPFuliActivity.getActivity(),
                                    NewTaskRookieFragment()
                                )
                            }
                        )
                    }

                    //其他
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 5.5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // This row has no fixed height, unlike the two rows above, so its height
                        // is the tile height plus the 5.5dp vertical padding. This tile opens a
                        // fixed page in BrowserActivity.
                        GridItem(
                            "超值代金券", "开通即赚到", R.mipmap.fuli65,
                            click = {
                                BrowserActivity.newInstance(
                                    JPFuliActivity.getActivity(),
                                    "https://mobapp.sample.example/#/save_coupon"
                                )
                            }
                        )
                        // Opens GameWelfareFragment built through its newInstance factory with
                        // argument 0.
                        GridItem(
                            "点评活动", "最高领500积分", R.mipmap.fuli66,
                            click = {
                                FragmentHolderActivity.startFragmentInActivity(
                                    JPFuliActivity.getActivity(),
                                    GameWelfareFragment.newInstance(0)
                                )
                            }
                        )
                    }
                }
            }

            //列表
            Spacer(Modifier.size(12.dp))
            // Every activity card is composed at once inside the scrolling Column, with no lazy
            // list. Each page that loads adds its cards to one composition.
            list.forEach { FuliItem(it) }
            //没有更多
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 40.dp),
                contentAlignment = Alignment.Center
            ) {
                // This footer is drawn whatever the value of noMore, directly under the last card.
                T(
                    "--- 没有更多活动了 ---",
                    C949595,
                )
            }

            // Reaching the end of a full page loads the next one
            if (list.size >= 12 && !noMore.value) {
                // Keyed on the list size, so each page that arrives asks for the next one. The block
                // is only composed while the list holds at least 12 items and noMore is false; when
                // noMore becomes true it leaves composition.
                LaunchedEffect(list.size) {
                    // The effect runs when the block enters composition, which in this non-lazy
                    // column does not depend on how far the user has scrolled. For example, at 12
                    // items it starts and calls more(). If that page brings 12 more, the key
                    // becomes 24 and the effect runs again. If more() adds nothing, the key stays
                    // the same and no new call is made.
                    vm.more()
                }
            }
        }

        //Title
        Box(
            Modifier
                .background(Color(255, 255, 255, scrollAlpha.intValue))
                .height(48.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The click handler sits between size(48.dp) and padding(16.dp). The touch area is
            // therefore the full 48dp, while the icon itself is drawn in the inner 16dp.
            Image(
                painterResource(R.mipmap.back_black), null,
                Modifier
                    .size(48.dp)
                    .click { JPFuliActivity.getActivity()?.finish() }
                    .padding(16.dp),
            )
            // The title is centred in the 48dp bar, independent of the back icon on its left.
            T(
                "福利中心",
                Modifier.align(Alignment.Center),
                C1A,
                17,
                bold = true,
            )
        }
    }

    // The title bar becomes opaque as the page scrolls, capped at 255
    DisposableEffect(scrollState.value) {
        println(scrollState.value)
        // scrollState.value is in pixels and is copied straight into the alpha. For example, at
        // 100px the alpha is 100, so the bar is partly white. At 400px the alpha is capped at 255,
        // so the bar is fully opaque. The effect is keyed on the scroll value, so it reruns on
        // every change, and there is nothing to release in onDispose.
        if (scrollState.value > 255) scrollAlpha.intValue = 255
        else scrollAlpha.intValue = scrollState.value
        onDispose { }
    }
    LaunchedEffect(Unit) {
        // The Unit key makes this run once each time FuliScreen enters composition. If the screen
        // leaves composition and comes back, init runs again.
        vm.init()
    }
}

/**
 * Draws the sign-in card. It holds a heading, a help icon that opens the rule dialog, a line with
 * the streak and total counts, and a row of day tiles that scrolls sideways.
 */
@Composable
fun FuliSignItem(sign: FuliSignVo, signList: SnapshotStateList<FuliSignDayVo>) {
    val vm: FuliViewModel = viewModel()

    // The dialog is composed here but reads vm.ruleDlg on its own. The help icon therefore only
    // has to set that flag to true.
    FuliSignRuleDialog()

    // advancedShadow comes before background in the chain, so the shadow is drawn behind the
    // rounded gradient. The card height is fixed at 182dp.
    ConstraintLayout(Modifier
        .padding(horizontal = 15.dp)
        .fillMaxWidth()
        .height(182.dp)
        .advancedShadow(
            color = ABEFE0,
            alpha = 1f,
            cornersRadius = 15.dp,
            shadowBlurRadius = 7.dp,
            offsetY = 2.dp,
        )
        .background(
            brush = Brush.verticalGradient(
                listOf(
                    FFF3CF,
                    white
                )
            ),
            shape = RCS15
        )
    ) {
        // createRefs returns the references that are unpacked here. Each child below binds one of
        // them through constrainAs.
        val (title, help, line, days) = createRefs()
        T(
            "签到赚积分",
            Modifier.constrainAs(title) {
                top.linkTo(parent.top, 15.dp)
                start.linkTo(parent.start, 15.dp)
            },
            C6A3F1D,
            18,
            bold = true,
        )

        Image(
            painterResource(R.drawable.fuli_question),
            null,
            Modifier
                .constrainAs(help) {
                    // The icon is centred vertically on the heading and placed directly after its
                    // end edge.
                    top.linkTo(title.top)
                    bottom.linkTo(title.bottom)
                    start.linkTo(title.end)
                }
                .click { vm.ruleDlg.value = true }
                .size(28.dp)
                .padding(6.dp)
        )

        // Only the two numbers get the FC7300 colour. For example, continueDays 3 and totalDays 10
        // give 已连续签到3天,累计签到10天, with the 3 and the 10 coloured.
        Text(
            text = buildAnnotatedString {
                append("已连续签到")
                withStyle(SpanStyle(color = FC7300, fontSize = 12.sp)) {
                    append("${sign.continueDays}")
                }
                append("天")

                append(",累计签到")
                withStyle(SpanStyle(color = FC7300, fontSize = 12.sp)) {
                    append("${sign.totalDays}")
                }
                append("天")
            },
            Modifier.constrainAs(line) {
                top.linkTo(title.bottom, 10.dp)
                start.linkTo(title.start)
            },
            fontSize = 12.sp,
            color = C6A3F1D,
            lineHeight = 12.sp
        )

        // Each day tile takes 54dp plus a 6dp end gap, so 60dp in total. Seven days need 420dp,
        // and the horizontal scroll lets the row go wider than the card.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .constrainAs(days) {
                    top.linkTo(line.bottom, 12.dp)
                    start.linkTo(line.start)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            signList.forEach {
                // The tile type picks the renderer: 1 for a missed day, 2 for the normal reward
                // tile and 3 for today. Any other value draws nothing and takes no space.
                when (it.type) {
                    //missed
                    1 -> {
                        FuliSignMissItem(it)
                    }
                    //or
                    2 -> {
                        FuliSignOrItem(it)
                    }
                    //today
                    3 -> {
                        FuliSignTodayItem(it)
                    }
                    else -> {}
                }
            }
        }
    }


}


/**
 * Shows the rule dialog while vm.ruleDlg is true. Dismissing it writes false back to that same
 * remembered state, and the next recomposition removes the dialog.
 */
@Composable
fun FuliSignRuleDialog() {
    val vm: FuliViewModel = viewModel()
    val show = remember { vm.ruleDlg }
    if (show.value) {
        // The Dialog exists in composition only while the flag is set. onDismissRequest is the
        // only place in this function that clears the flag.
        Dialog(
            onDismissRequest = { show.value = false },
            content = {
                Box(Modifier.wrapContentSize()) {
                    Column(
                        Modifier
                            .fillMaxWidth(0.85f)
                            .wrapContentHeight()
                            .align(Alignment.Center)
                            .background(color = Color.White)
                    ) {
                        T("签到规则", C1A)


                    }
                }
            },
        )
    }
}

@Composable
fun FuliSignMissItem(vo: FuliSignDayVo) {
    // padding(end) comes before background and width. The 6dp gap therefore stays outside the
    // tinted 54dp tile, which sets the spacing between tiles.
    Column(
        modifier = Modifier
            .padding(end = 6.dp)
            .background(color = CF4, shape = RCS7)
            .border(width = 1.dp, color = CE, RCS7)
            .width(54.dp)
            .height(70.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //日期
        T("${vo.date}", B7)
        //图标
        Image(
            painterResource(R.mipmap.fuli_sign_no), contentDescription = null,
            modifier = Modifier
                .padding(top = 1.dp, bottom = 2.dp)
                .size(24.dp)
        )
        // A missed day always shows the same grey label and never shows a reward.
        T("未签到", B7, size = 11)
    }
}


/**
 * Draws the normal day tile. Its icon depends on vo.isSign, and its label shows the day's reward
 * points.
 */
@Composable
fun FuliSignOrItem(vo: FuliSignDayVo) {
    Column(
        modifier = Modifier
            .padding(end = 6.dp)
            .background(color = CF4, shape = RCS7)
            .border(width = 1.dp, color = CE, RCS7)
            .width(54.dp)
            .height(70.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //日期
        T("${vo.date}", C6A3F1D)
        //图标
        Image(
            painterResource(id = if (vo.isSign) R.mipmap.fuli_sign_yes else R.mipmap.fuli_sign),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 1.dp, bottom = 2.dp)
                .size(24.dp)
        )
        T("+${vo.reward}积分", FC7300, size = 11)
    }
}

/**
 * Draws today's tile. The icon comes from vm.sign.value.isTodaySign, not from vo.isSign, so it
 * switches as soon as the sign state updates, even if signList has not been reloaded.
 */
@Composable
fun FuliSignTodayItem(vo: FuliSignDayVo) {
    val vm: FuliViewModel = viewModel()
    val sign = remember { vm.sign }
    Column(
        modifier = Modifier
            .padding(end = 6.dp)
            .background(
                brush = Brush.linearGradient(
                    listOf(FF8129, FFB93D)
                ),
                shape = RCS7
            )
            .border(width = 1.dp, color = FCF0D4, RCS7)
            .width(54.dp)
            .height(70.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //日期
        T("今天", white)
        //图标
        Image(
            painterResource(id = if (sign.value.isTodaySign) R.mipmap.fuli_sign_yes else R.mipmap.fuli_sign),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 1.dp, bottom = 2.dp)
                .size(24.dp)
        )
        // The label uses this tile's reward. The date text is replaced by a fixed 今天.
        T("+${vo.reward}积分", white, size = 11)
    }
}

@Composable
fun FuliSignButton(sign: FuliSignVo) {
    val vm: FuliViewModel = viewModel()
    // enabled is derived from isTodaySign and passed to click, and the label below switches on the
    // same flag. The gradient background is identical in both states.
    val enabled = !sign.isTodaySign
    Box(
        Modifier
            .padding(horizontal = 22.dp)
            .fillMaxWidth()
            .height(52.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        FF9B55,
                        FC7951
                    )
                ), shape = RCS
            )
            .click(enabled) {
                // actionSign is the only call on this screen that asks the view model to sign in.
                vm.actionSign()
            },
        contentAlignment = Alignment.Center
    ) {
        T(
            if (sign.isTodaySign) "今日已签到" else "立即签到",
            Modifier,
            white,
            21,
            bold = true,
        )
    }
}

/**
 * Declared on RowScope so that it can use weight(1f). It can therefore be called only inside a
 * Row, where the two tiles of a row split the width equally.
 */
@Composable
fun RowScope.GridItem(title: String, des: String, @DrawableRes id: Int, click: () -> Unit) {
    // weight comes first and then the 6dp horizontal padding. Two neighbouring tiles therefore sit
    // 12dp apart, and each outer edge is 14dp from the screen after the row's own 8dp.
    ConstraintLayout(
        Modifier
            .weight(1f)
            .padding(horizontal = 6.dp, vertical = 0.dp)
            .advancedShadow(
                color = ABEFE0,
                alpha = 0.62f,
                cornersRadius = 10.dp,
                shadowBlurRadius = 10.dp,
                offsetY = 1.dp,
            )
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        FFF7DF,
                        white
                    )
                ),
                shape = RCS10
            )
            .height(88.dp)
            .click {
                click()
            }
    ) {
        // The title and the description stack from the top-start corner. The icon is centred
        // vertically against the end edge, with no link to the text.
        val (titleRef, desRef, icoRef) = createRefs()
        T(
            title,
            Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            color = C6A3F1D,
            size = 16,
            bold = true,
        )
        T(
            des,
            Modifier.constrainAs(desRef) {
                top.linkTo(titleRef.bottom)
                start.linkTo(titleRef.start)
            },
            color = C6A3F1D,
        )
        // The tile title is reused as the icon's content description.
        Image(painterResource(id = id), title, Modifier.constrainAs(icoRef) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        })
    }
}

/**
 * Draws one activity card with a cover image, a title and a publish date. The card can be clicked
 * only when vo.url is not empty.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun FuliItem(vo: ActivityInfoListVo.DataBean) {
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 8.dp)
            .fillMaxWidth()
            .advancedShadow(
                color = Color(0xFFF0F0F0),
                alpha = 1f,
                cornersRadius = 12.dp,
                shadowBlurRadius = 8.dp,
                offsetY = 2.dp,
            )
            .background(
                color = white,
                shape = RoundedCornerShape(12.dp)
            )
            .wrapContentHeight()
            .click(vo.url.isNotEmpty()) {
                // Opens the activity's url in BrowserActivity using the current activity.
                BrowserActivity.newInstance(
                    JPFuliActivity.getActivity(),
                    vo.url,
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image fills the card width, and its height follows the loaded picture. Only the top
        // corners are rounded, to match the card's 12dp shape.
        GlideImage(
            model = vo.pic,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)),
            contentScale = ContentScale.Crop
        )

        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title is shown as an empty single line, so the card keeps its layout.
            T(vo.title ?: "", Modifier, C1A, 16, bold = true, singleLine = true)

            // fabutime is treated as seconds in a string. A null or non-numeric value becomes 0.
            // For example, "1700000000" becomes 1700000000000 milliseconds, which is then passed
            // to parseTime with the pattern yyyy-MM-dd.
            T(
                "发布时间:${(vo.fabutime?.toLongOrNull() ?: 0L).times(1000).parseTime("yyyy-MM-dd")}",
                Modifier.padding(top = 2.dp),
                color = C949595,
            )
        }
    }
}
