/*
 * Holds the data for the plus page: the card options, the payment order and rates, the user's plus
 * status and a multiplier for gifted time.
 */
package com.sy277.app1.model.plus

import com.sy277.app.core.data.model.transaction.TradePayDataVo

class PlusPageDataVo {
    var amount_arr: List<PlusCardInfo>? = null
    var vip_count: Int? = 0
    var pay_sort: List<Int>? = null
    var rate_arr: TradePayDataVo.RateVo? = null
    var user_vip: PlusInfo? = null
    var get_ptb: Int? = 0
    /**
     * 赠送时间倍率
     * */
    var benefits_multiplier: Float? = 1f
}
