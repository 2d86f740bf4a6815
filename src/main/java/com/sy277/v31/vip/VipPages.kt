/*
 * Draws the VIP pages: a main page with the level and links, the rules text, the coupons and the
 * records. Each page sits in VipPage under a TitleBar whose back button calls AppNav.back. The
 * main page opens the others by passing their route strings to AppNav.to.
 */
package com.sy277.v31.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sy277.app.R
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseVo
import com.sy277.jp.c9
import com.sy277.jp.component.TitleBar
import com.sy277.jp.white
import com.sy277.v31.EmptyItem
import com.sy277.v31.T
import com.sy277.v31.click
import com.sy277.v31.route.AppNav
import com.sy277.v31.toAnnounmentStr
import com.sy277.v31.toDate

object PageVip { const val route = "vip" }
object PageVipRule { const val route = "vip/rule" }
object PageVipCoupon { const val route = "vip/coupon" }
object PageVipRecord { const val route = "vip/record" }

/** The user's VIP state (level 0: none) and VIP records. */
class VipInfoVo : BaseVo() {
    var data: DataBean? = null

    class DataBean {
        var level: Int = 0
        var end_time: Long? = null
        var records: List<RecordBean>? = null
    }

    class RecordBean {
        var title: String? = null
        var time: Long? = null
    }
}

/**
 * produceState starts at null and runs the vip_info request once when the caller enters
 * composition, so Vip and VipRecord each send their own request. A reply without data leaves the
 * value null.
 */
@Composable
private fun vipInfo() = produceState<VipInfoVo.DataBean?>(null) {
    value = BaseRepository().post(mapOf("api" to "vip_info"), VipInfoVo::class.java).data
}.value

@Composable
private fun VipPage(title: String, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().background(white)) {
        TitleBar(title, AppNav::back)
        content()
    }
}

@Composable
fun Vip() {
    val info = vipInfo()
    VipPage("VIP") {
        // A null info, while loading or when the reply has no data, counts as level 0 and shows
        // 未开通VIP. A level of 2 shows VIP2 with end_time, which is in seconds, formatted by toDate.
        val level = info?.level ?: 0
        T(if (level > 0) "VIP$level 到期时间：${info?.end_time.toDate()}" else "未开通VIP", Modifier.padding(15.dp), size = 16)
        listOf("VIP规则" to PageVipRule.route, "我的VIP券" to PageVipCoupon.route, "VIP记录" to PageVipRecord.route).forEach { (t, route) ->
            T(t, Modifier.fillMaxWidth().click { AppNav.to(route) }.padding(15.dp), size = 15)
        }
    }
}

@Composable
fun VipRule() {
    VipPage("VIP规则") {
        T(stringResource(R.string.vip_rule), Modifier.padding(15.dp), size = 14)
    }
}

@Composable
fun VipCoupon() = VipPage("我的VIP券") { VipCouponPage() }

@Composable
fun VipRecord() {
    val records = vipInfo()?.records
    VipPage("VIP记录") {
        // Null records, including while the request is still pending, show the empty picture, and
        // forEach on null draws nothing. A record whose time is null or not positive shows 长期有效.
        if (records.isNullOrEmpty()) EmptyItem()
        records?.forEach {
            T(it.title ?: "", Modifier.padding(15.dp, 10.dp, 15.dp, 2.dp), size = 15)
            T(it.time.toAnnounmentStr(), Modifier.padding(horizontal = 15.dp), c9)
        }
    }
}
