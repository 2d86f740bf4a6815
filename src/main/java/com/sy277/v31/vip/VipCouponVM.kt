/*
 * Loads the coupon list on each initData call. An OK reply replaces the list with data.list, or
 * empties it when that is null; any other reply leaves the list unchanged.
 */
package com.sy277.v31.vip

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseVo
import kotlinx.coroutines.launch

class VipCouponVo : BaseVo() {
    var data: GetDailyVo? = null
}

/**
 * The signed-in user's VIP coupons with their receive times.
 */
class VipCouponVM : ViewModel() {
    val list = mutableStateListOf<GetDailyDateVo>()

    fun initData() {
        viewModelScope.launch {
            val vo = BaseRepository().post(mapOf("api" to "vip_coupon_list"), VipCouponVo::class.java)
            if (vo.isStateOK) {
                list.clear()
                list.addAll(vo.data?.list.orEmpty())
            }
        }
    }
}
