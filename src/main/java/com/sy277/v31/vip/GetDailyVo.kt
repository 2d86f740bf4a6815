/*
 * Wraps a nullable list of daily receive-time entries.
 */
package com.sy277.v31.vip

data class GetDailyVo(
    var list: List<GetDailyDateVo>? = null
)
