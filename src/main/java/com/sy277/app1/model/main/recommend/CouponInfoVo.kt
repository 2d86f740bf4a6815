package com.sy277.app1.model.main.recommend

/** A coupon offered with a game (status 1: can be claimed). */
class CouponInfoVo {
    var coupon_id: Int? = null
    var coupon_name: String? = null
    var amount: String? = null
    var use_cdt: String? = null
    var status: Int? = null
}
