/*
 * Checks that GetDailyDateVo.toTimeStr gives an empty string for null and for 0. With the zone set
 * to UTC, it renders 1700000000 seconds as 2023-11-14 22:13:20.
 */
package com.sy277.v31.vip

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class GetDailyDateVoTest {
    @Test
    fun receiveTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        assertEquals("", GetDailyDateVo(null).toTimeStr())
        assertEquals("", GetDailyDateVo(0).toTimeStr())
        assertEquals("2023-11-14 22:13:20", GetDailyDateVo(1700000000).toTimeStr())
    }
}
