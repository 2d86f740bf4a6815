/*
 * Checks the discount text getters and the toGameInfo conversion of
 * LimitDiscountContainerDataGameVo. vo builds one from a discount, a flash discount and the flash
 * flag.
 */
package com.sy277.app1.model.main.recommend

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LimitDiscountContainerDataGameVoTest {
    private fun vo(d: Double?, flash: Double?, isFlash: Int) =
        LimitDiscountContainerDataGameVo().apply { discount = d; flash_discount = flash; is_flash = isFlash }

    @Test
    fun discountStrings() {
        // With is_flash 1 the flash value 5.5 is returned; with 0 the plain 8.0.
        assertEquals("5.5", vo(8.0, 5.5, 1).getDisount1())
        assertEquals("8.0", vo(8.0, 5.5, 0).getDisount1())
        // Expected percents: 7.5 gives 25%, 8.85 gives 12% (11.5 shown rounded), 8.0 gives 20%,
        // and both null give 0%.
        assertEquals("优惠25%", vo(8.0, 7.5, 0).getDisount2())
        assertEquals("优惠12%", vo(8.85, null, 0).getDisount2())
        assertEquals("优惠20%", vo(8.0, 7.5, 1).getDisount3())
        assertEquals("优惠0%", vo(null, null, 0).getDisount3())
    }

    @Test
    fun toGameInfoDefaultsForValuesThatDoNotParse() {
        // Fields that do not parse as numbers become -1 for ids and types and 0.0 for size. An
        // unset need_split_apk becomes 1, and gamename_a is taken from gamename, not from its own
        // field.
        val g = LimitDiscountContainerDataGameVo().apply {
            gameid = "abc"; game_type = ""; client_size = "x"; gamename = "星辰"; gamename_a = "other"
        }.toGameInfo()
        assertEquals(-1, g.gameid)
        assertEquals(-1, g.game_type)
        assertEquals(0.0, g.client_size, 0.0)
        assertEquals(1, g.need_split_apk)
        assertEquals("星辰", g.gamename_a)
        val ok = LimitDiscountContainerDataGameVo().apply {
            // Well-formed strings convert directly, including need_split_apk "0" to 0.
            gameid = "12"; game_type = "3"; client_size = "45.5"; need_split_apk = "0"
        }.toGameInfo()
        assertEquals(listOf(12, 3, 0), listOf(ok.gameid, ok.game_type, ok.need_split_apk))
        assertEquals(45.5, ok.client_size, 0.0)
    }
}
