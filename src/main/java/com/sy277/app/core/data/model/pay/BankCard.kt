package com.sy277.app.core.data.model.pay

import com.sy277.app.core.data.model.BaseVo

/** A bank card bound to the user's account. */
class BankCard {
    var account_number: String? = null
    var idcard: String? = null
    var real_name: String? = null
    var mobile: String? = null
    /** A credit card needs its security code and expiry to pay. */
    var is_credit: Boolean = false
}

class BankCardListVo : BaseVo() {
    var data: List<BankCard>? = null
}

class BankOrderVo : BaseVo() {
    var data: DataBean? = null

    class DataBean {
        var order_id: String? = null
        var is_credit: Boolean = false
    }
}
