/*
 * Drives MainActivity's bottom navigation against a local API server. Each test starts the server
 * and resets the navigation's shared index and theme before launching the activity. Tab colours
 * are read from the text layout result of each title's semantics node. One test walks the tabs and
 * checks which fragment is visible and which title is highlighted. The other test feeds button
 * colours through the server's style data and checks that the bar uses them.
 */
package com.sy277.app

import androidx.test.core.app.ApplicationProvider
import android.net.wifi.WifiManager
import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonParser
import com.sy277.apk.master.MasterApp
import com.sy277.app.core.view.main.BtGameListFragment
import com.sy277.app.core.view.main.MeFragment
import com.sy277.app.network.Api
import com.sy277.app1.AppModel
import com.sy277.jp.page.pay.JPPayActivity
import com.sy277.stub.ApiServer
import com.sy277.v21.ui.NewFindGameCenterFragment
import com.sy277.v26.widget.BottomNavigationLayout
import com.sy277.v28.milu.MiLuFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: ApiServer
    private val titles = listOf("首页", "发现", if (AppModel.isCN()) "小游戏" else "云游戏", "储值", "我的")

    @Before
    fun startServer() {
        server = ApiServer.start()
        // the download helper's Wi-Fi check would reach the network: this machine has no Wi-Fi
        (ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        Api.url = server.url
        // index and bottomTheme belong to BottomNavigationLayout itself rather than to one
        // activity, so an earlier test could leave them changed.
        BottomNavigationLayout.index.value = 0
        BottomNavigationLayout.bottomTheme.value = null
    }

    @After
    fun stopServer() = server.stop()

    private fun start(): MainActivity {
        var a: MainActivity? = null
        ActivityScenario.launch(MainActivity::class.java).onActivity { a = it }
        // onActivity has run by the time launch returns here, so a is set.
        return a!!
    }

    private fun tab(i: Int) {
        rule.onNodeWithText(titles[i]).performClick()
        rule.waitForIdle()
    }

    private fun color(i: Int): Color {
        val r = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills r with the title's layout, and its style gives the colour
        // drawn.
        rule.onNodeWithText(titles[i]).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(r)
        return r[0].layoutInput.style.color
    }

    @Test
    fun tabsShowTheirPagesAndStoredValueOpensPay() {
        val a = start()
        assertTrue(a.application is MasterApp)
        // Index 3 has no page, because that tab opens the pay activity instead.
        val pages = listOf(MiLuFragment::class, NewFindGameCenterFragment::class, BtGameListFragment::class, null, MeFragment::class)
        for (i in listOf(0, 1, 2, 4, 0)) {
            // The final 0 needs a click because index is 4 by then. The first 0 needs none, since
            // the activity starts on tab 0.
            if (i != 0 || BottomNavigationLayout.index.value != 0) tab(i)
            assertEquals(listOf(pages[i]), a.supportFragmentManager.fragments.filter { it.isVisible }.map { it::class })
            assertEquals(Color(0xFFFF6A00), color(i))
            // The next tab shows the default colour, and (i + 1) % 5 wraps 4 around to 0.
            assertEquals(Color(0xFF666666), color((i + 1) % 5))
        }
        tab(3)
        assertEquals(JPPayActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Tapping stored value leaves the selection on tab 0.
        assertEquals(0, BottomNavigationLayout.index.value)
        assertEquals(Color(0xFF666666), color(3))
        assertEquals(listOf(pages[0]), a.supportFragmentManager.fragments.filter { it.isVisible }.map { it::class })
    }

    @Test
    fun serverStyleColoursTheBar() {
        // Adds a bottom style to the server's style data before the activity requests it.
        server.data("style").asJsonObject.add("bottom", JsonParser.parseString("""{"button_default_color":"#123456","button_selected_color":"#ABCDEF"}"""))
        start()
        // Waits because the style arrives from the server after launch.
        rule.waitUntil(5000) { color(1) == Color(0xFF123456) }
        assertEquals(Color(0xFFABCDEF), color(0))
    }
}
