/*
 * Holds the membership page's Compose state and fills it from three server calls in
 * viewModelScope. plusData loads the page data and the multiplier. getPlusDay loads the level, the
 * expiry times and the days left. plusRecord hands the purchases to the open JPPlusActivity. buy
 * posts a purchase and, when it succeeds, repeats the first two calls so the page shows the new
 * state. A failed call shows the server's message.
 */
package com.sy277.jp.vm

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app1.model.plus.PlusDayVo
import com.sy277.app1.model.plus.PlusPageDataVo
import com.sy277.app1.model.plus.PlusPageVo
import com.sy277.app1.model.plus.PlusRecordVo
import com.sy277.jp.page.plus.JPPlusActivity
import kotlinx.coroutines.launch

/** The membership page's state: page data, the user's level and expiry, purchases. */
class PlusJPVM : ViewModel() {

    private val repo = BaseRepository()

    val data = mutableStateOf<PlusPageDataVo?>(null)
    val isGetCoupon = mutableStateOf(false)
    /** Days of membership left. */
    val pd = mutableStateOf(0)
    val vipLevel = mutableIntStateOf(0)
    /** Expiry of level 1 and of level 2, in milliseconds. */
    val et = mutableLongStateOf(0L)
    val etVip = mutableLongStateOf(0L)
    val multipiler = mutableFloatStateOf(1f)
    /** The user has never been a member (the first 30 days cost less). */
    val neverPlus = mutableStateOf(true)

    fun plusData() {
        viewModelScope.launch {
            val vo = repo.post(mapOf("api" to "get_plus_page"), PlusPageVo::class.java)
            // return@launch toast(vo) shows the message and ends the coroutine, and every state
            // keeps its old value.
            if (!vo.isStateOK) return@launch toast(vo)
            data.value = vo.data
            // A missing multiplier counts as 1, so the benefits text reads ×1.0.
            multipiler.floatValue = vo.data?.benefits_multiplier ?: 1f
            // True when either the page data or its user_vip is null.
            neverPlus.value = vo.data?.user_vip == null
        }
    }

    fun getPlusDay() {
        viewModelScope.launch {
            val vo = repo.post(mapOf("api" to "get_plus_day"), PlusDayVo::class.java)
            // A failed call and a reply without data both show the message and change nothing.
            val d = vo.data?.takeIf { vo.isStateOK } ?: return@launch toast(vo)
            vipLevel.intValue = d.vip_level ?: 0
            // The server sends seconds, and multiplying by 1000 gives milliseconds, so 1700000000
            // becomes 1700000000000. A missing value becomes 0.
            et.longValue = (d.et ?: 0) * 1000
            etVip.longValue = (d.et_vip ?: 0) * 1000
            pd.value = d.plus_day ?: 0
            isGetCoupon.value = d.is_get_coupon == true
        }
    }

    fun plusRecord() {
        viewModelScope.launch {
            val vo = repo.post(mapOf("api" to "get_plus_record"), PlusRecordVo::class.java)
            if (!vo.isStateOK) return@launch toast(vo)
            // Reaches the list only while a JPPlusActivity is open, and a null list is passed on
            // as an empty one.
            JPPlusActivity.activity?.showRecordList(vo.data ?: mutableListOf())
        }
    }

    /** Pays for the plan of [days] at [price]; the membership changes only when it is paid. */
    fun buy(days: Int, price: Int) {
        viewModelScope.launch {
            val vo = repo.post(
                mapOf("api" to "plus_buy", "days" to days.toString(), "price" to price.toString()),
                BaseVo::class.java
            )
            toast(vo)
            if (vo.isStateOK) {
                // The two refreshes run as separate coroutines, so they may finish in either
                // order.
                plusData()
                getPlusDay()
            }
        }
    }

    private fun toast(vo: BaseVo) = Toaster.show(vo.msg.orEmpty())
}
