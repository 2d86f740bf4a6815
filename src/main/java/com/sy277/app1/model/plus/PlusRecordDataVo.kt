package com.sy277.app1.model.plus

import com.sy277.app.core.data.model.BaseVo

/** One membership purchase. */
class PlusRecordDataVo {
    var order_id: String? = null
    var days: Int? = 0
    var price: Int? = 0
    /** Seconds. */
    var pay_time: Long? = 0
}

class PlusRecordVo : BaseVo() {
    var data: MutableList<PlusRecordDataVo?>? = null
}

class PlusPageVo : BaseVo() {
    var data: PlusPageDataVo? = null
}

/** The user's membership: level (0 none, 1, 2), expiry of each level in seconds, days left. */
class PlusDayVo : BaseVo() {
    var data: DataBean? = null

    class DataBean {
        var vip_level: Int? = 0
        var et: Long? = 0
        var et_vip: Long? = 0
        var plus_day: Int? = 0
        var is_get_coupon: Boolean? = false
    }
}
