package com.sy277.app.core.data.model.exchange

import com.sy277.app.core.data.model.BaseVo

/** The answer of an exchange code: the rewards it gave. */
class ExchangeVo : BaseVo() {
    var data: List<Reward>? = null

    class Reward {
        var name: String? = null
        var icon: String? = null
    }
}
