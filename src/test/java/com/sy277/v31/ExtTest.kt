/*
 * Checks the time-formatting extensions on nullable Long seconds and the two click throttles, one
 * on a Compose Modifier and one on a View. Before each test the default zone is set to UTC, and
 * after each test it is put back, because the expected strings are fixed clock readings. The
 * Compose test hosts a 40dp Box under createComposeRule, and the View test builds a bare View on
 * the Robolectric application context.
 */
package com.sy277.v31

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ExtTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * Read when the instance is built, before utc() runs, so restore() puts back the zone the JVM
     * had.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun datesFromSeconds() {
        val none: Long? = null
        assertEquals("", none.toDate())
        assertEquals("", none.toTime())
        assertEquals("1970-01-01", 0L.toDate())
        // 1700000000 seconds after the epoch is 2023-11-14 22:13:20 in UTC, so toDate keeps the
        // date part and toTime keeps the clock part.
        assertEquals("2023-11-14", 1700000000L.toDate())
        assertEquals("22:13:20", 1700000000L.toTime())
        // toDate and toTime give an empty string for null. toAnnounmentStr gives the same fixed
        // text for both null and 0.
        assertEquals("长期有效", none.toAnnounmentStr())
        assertEquals("长期有效", 0L.toAnnounmentStr())
        assertEquals("2023-11-14 22:13:20", 1700000000L.toAnnounmentStr())
    }

    @Test
    fun composableClickIgnoresASecondTapWithin800ms() {
        var n = 0
        rule.setContent { Box(Modifier.size(40.dp).testTag("b").click { n++ }) }
        rule.onNodeWithTag("b").performClick().performClick()
        assertEquals(1, n)
        // 810 ms puts the third tap 10 ms past the 800 ms window, so it counts.
        Thread.sleep(810) // the throttle reads the wall clock
        rule.onNodeWithTag("b").performClick()
        assertEquals(2, n)
    }

    @Test
    fun disabledClickDoesNothing() {
        var n = 0
        rule.setContent { Box(Modifier.size(40.dp).testTag("b").click(false) { n++ }) }
        rule.onNodeWithTag("b").performClick()
        assertEquals(0, n)
    }

    @Test
    fun viewSingleClickNeedsMoreThanOneSecond() {
        var n = 0
        val v = View(ApplicationProvider.getApplicationContext())
        v.singleClick { n++ }
        v.performClick(); v.performClick()
        assertEquals(1, n)
        // The View throttle needs more than one second, so the 1010 ms wait gives a 10 ms margin.
        Thread.sleep(1010)
        v.performClick()
        assertEquals(2, n)
    }
}
