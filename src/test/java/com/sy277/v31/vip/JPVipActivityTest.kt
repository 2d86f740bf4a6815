/*
 * Drives JPVipActivity under Robolectric against a local ApiServer, whose url goes into Api.url
 * before each launch, with Wi-Fi switched off. tearDown closes the scenario, logs out of the
 * shared UserInfoModel and stops the server, so no login carries into the next test. Signed out,
 * the activity hands off to FragmentHolderActivity and finishes. Signed in, the tests follow its
 * pages by clicking texts and going back through AppNav.
 */
package com.sy277.v31.vip

import android.content.Context
import android.net.wifi.WifiManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import com.sy277.v31.route.AppNav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class JPVipActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: ApiServer
    /**
     * Null until a test launches one, so tearDown closes only a scenario that exists.
     */
    private var scenario: ActivityScenario<JPVipActivity>? = null

    @Before
    fun setUp() {
        server = ApiServer.start()
        Api.url = server.url
        (RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
    }

    @After
    fun tearDown() {
        scenario?.close()
        UserInfoModel.getInstance().logout()
        server.stop()
    }

    /**
     * Must run before the launch, since a signed-out launch leaves the page at once.
     */
    private fun signIn() = UserInfoModel.getInstance().login(
        Gson().fromJson("""{"uid":1001,"token":"tk-1001-a7f3"}""", UserInfoVo.DataBean::class.java)
    )

    /**
     * Polls the semantics tree for up to 5000 ms until any node contains the text. Screens fill
     * only after the server answers.
     */
    private fun waitFor(text: String) = rule.waitUntil(5000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun signedOutOpensLoginAndLeaves() {
        scenario = ActivityScenario.launch(JPVipActivity::class.java)
        rule.waitForIdle()
        // The intent the activity started, taken from the shadow application.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FragmentHolderActivity::class.java.name, next.component?.className)
        scenario!!.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun signedInMainPageOpensEachRoute() {
        signIn()
        scenario = ActivityScenario.launch(JPVipActivity::class.java)
        waitFor("VIP2 到期时间：")
        rule.onNodeWithText("VIP规则").performClick()
        waitFor("每月可领取一张月卡会员券")
        // AppNav.back changes navigation state, so it runs on the UI thread.
        rule.runOnUiThread { AppNav.back() }
        rule.onNodeWithText("VIP记录").performClick()
        waitFor("升级VIP2")
        rule.onNodeWithText("开通VIP1").assertExists()
        rule.runOnUiThread { AppNav.back() }
        waitFor("我的VIP券")
    }

    @Test
    fun couponPageListsReceiveTimes() {
        signIn()
        scenario = ActivityScenario.launch(JPVipActivity::class.java)
        waitFor("我的VIP券")
        rule.onNodeWithText("我的VIP券").performClick()
        // A label followed by a digit appears only once a received coupon has been rendered, not
        // just the empty label.
        waitFor("领取时间：2")
        // Uses the default zone, as the page does, so the expected strings match whatever zone the
        // JVM has.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val texts = rule.onAllNodesWithText("领取时间：", substring = true).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        // Received coupons newest first, then the one not received yet (empty time).
        assertEquals(
            listOf(1767225600L, 1764547200L).map { "领取时间：" + format.format(Date(it * 1000)) } + "领取时间：",
            texts
        )
        rule.onNodeWithText("我的VIP券").assertExists() // the title bar; its back button leaves
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        // Back on the main page, its VIP record entry shows again.
        waitFor("VIP记录")
    }
}
