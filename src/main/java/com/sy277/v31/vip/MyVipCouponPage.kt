/*
 * Shows a full-screen white list of VIP coupon cards built from the view model's list, one card
 * per entry. The view model loads its data once, when the page first enters composition.
 */
package com.sy277.v31.vip

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.R
import com.sy277.jp.RCS10
import com.sy277.jp.c2
import com.sy277.jp.c9
import com.sy277.jp.f4f8fb
import com.sy277.jp.white
import com.sy277.v31.T

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VipCouponPage(vm: VipCouponVM = viewModel()) {
    // The list reference is read once and kept across recompositions, so a later replacement of
    // vm.list would not reach this page.
    val list = remember { vm.list }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
    ) {
        stickyHeader {
        }
        if (list.isNotEmpty()) {
            // Rows are built by index, and each row reads list[it] when it is composed.
            items(list.size) {
                VipCouponItem(list[it])
            }
        } else {
            item {
            }
        }
    }
    // A Unit key makes this run only once per entry into composition. It runs after the first
    // frame, so the empty branch can show first.
    LaunchedEffect(Unit) {
        vm.initData()
    }
}

@Composable
fun VipCouponItem(d: GetDailyDateVo) {
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .padding(15.dp, 5.dp)
        .height(85.dp)
        .background(f4f8fb, RCS10)) {
        val (icon, title, expire) = createRefs()
        Image(painter = painterResource(id = R.mipmap.vip_coupon),
            contentDescription = null,
            modifier = Modifier
                .size(22.dp)
                .constrainAs(icon) {
                    top.linkTo(parent.top, 15.dp)
                    start.linkTo(parent.start, 10.dp)
                })
        T("领取月卡会员券",
            c2,
            16,
            true,
            Modifier.constrainAs(title) {
                // Pinning both top and bottom to the icon centres the title vertically on the 22dp
                // icon.
                top.linkTo(icon.top)
                bottom.linkTo(icon.bottom)
                start.linkTo(icon.end, 10.dp)
            })
        T("领取时间："+d.toTimeStr(),
            c9,
            11,
            false,
            Modifier.constrainAs(expire) {
                top.linkTo(icon.bottom, 10.dp)
                start.linkTo(icon.start)
            })
    }
}
