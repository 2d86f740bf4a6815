package com.sy277.app.core.data.model.transaction

import com.sy277.app.core.data.model.BaseVo

/** Payment data of a trade. */
class TradePayDataVo : BaseVo() {
    /** Coins given per unit paid, per payment way. */
    class RateVo {
        var rate: Float? = 1f
    }
}
