/*
 * The coupon list answer: BaseVo's state and message, plus one DataBean per coupon in data, which
 * stays null unless set.
 */
package com.sy277.app.core.data.model.coupon

import com.sy277.app.core.data.model.BaseVo

/** Coupons; status 10: claimed. */
class CouponListVo : BaseVo() {
    var data: List<DataBean>? = null

    class DataBean {
        var coupon_id: Int? = null
        var amount: String? = null
        var use_cdt_2: String? = null
        var status: Int? = null
    }
}
