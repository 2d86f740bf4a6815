package com.sy277.jp.page.fuli

import com.sy277.app.core.data.model.BaseVo

/**
 * The user's sign-in state: how many signed today (total), the continuous and total days, whether
 * today is signed, and the day row around today.
 */
data class FuliSignVo(
    var total: Int = 0,
    var continueDays: Int = 0,
    var totalDays: Int = 0,
    var isTodaySign: Boolean = false,
    var days: List<FuliSignDayVo>? = null,
)

/**
 * One day cell: type 1 a missed day, 2 another day, 3 today.
 */
data class FuliSignDayVo(
    var type: Int = 2,
    var date: String? = null,
    var isSign: Boolean = false,
    var reward: Int = 0,
)

class FuliSignInfoVo : BaseVo() {
    var data: FuliSignVo? = null
}
