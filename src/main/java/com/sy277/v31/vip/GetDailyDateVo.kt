/*
 * Carries one nullable receive time and turns it into display text through toAnnounmentStr, with a
 * separate empty-string branch.
 */
package com.sy277.v31.vip

import com.sy277.v31.toAnnounmentStr

data class GetDailyDateVo(
    /**
     * 领取时间
     */
    var receive_time: Long? = null
) {

    fun toTimeStr(): String {
        return if (receive_time ?: 0 == 0L) {
            ""
        } else receive_time.toAnnounmentStr()
    }
}
