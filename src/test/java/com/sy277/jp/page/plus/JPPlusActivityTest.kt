/*
 * Drives the plus-membership activity under Robolectric against a local stub API server. It covers
 * the signed-out redirect, the header, the plan prices, buying and reloading on resume. Each test
 * signs a user in from the server's "users" data and launches through open(), then waits for
 * Compose text, because the page fills in asynchronously. The server's "plus" members object is
 * read and edited in place, both to seed membership before a launch and to see what a purchase
 * recorded. setUp points Api at the fresh server and resets the static activity reference, and
 * tearDown clears the billing test flag, signs out and stops the server.
 */
package com.sy277.jp.page.plus

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sy277.app.AppBuildConfig
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import com.sy277.stub.Billing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class JPPlusActivityTest {
    /**
     * The empty rule launches nothing itself; ActivityScenario starts the activity and the rule
     * only queries the Compose nodes it shows.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer.start()
        Api.url = server.url
        AppBuildConfig.NOT_ZDY_APP = true
        // This static reference outlives a test, so clearing it makes the pump in
        // signedOutOpensLoginAndFinishes wait on the instance this test creates.
        JPPlusActivity.activity = null
    }

    @After
    fun tearDown() {
        // The paid flag is static, so it is reset here; otherwise the unpaid first purchase in a
        // later run would succeed.
        Billing.setPaidForTest(false)
        UserInfoModel.getInstance().logout()
        server.stop()
    }

    /**
     * The data is fetched on every access, so it reflects both edits made by a test and members
     * the server added after a purchase.
     */
    private val members get() = server.data("plus").asJsonObject["members"].asJsonObject

    private fun open(uid: Int): ActivityScenario<JPPlusActivity> {
        // Throws NoSuchElementException if the stub data has no user with this uid.
        val user = server.data("users").asJsonArray.first { it.asJsonObject["uid"].asInt == uid }
        UserInfoModel.getInstance().login(Gson().fromJson(user, UserInfoVo.DataBean::class.java))
        // The launch returns only once some node contains "开通", which is the point where the page
        // has composed its plan buttons.
        return ActivityScenario.launch(JPPlusActivity::class.java).also { waitText("开通") }
    }

    /** The page data and the user's plus days come from two requests that may answer in either order. */
    private fun waitText(text: String) = rule.waitUntil(5000) {
        // A substring match, so "开通" also matches "¥600开通". The wait fails the test after 5000 ms.
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Runs the main looper until [done]. */
    private fun pump(done: () -> Boolean) {
        // Up to 100 rounds of 50 ms each, about 5 seconds. On timeout it returns silently, so
        // callers assert afterwards, as waitToast does.
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun waitToast(text: String) {
        pump { ShadowToast.getTextOfLatestToast() == text }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    /**
     * Date takes milliseconds, hence × 1000. The format uses the JVM's default time zone.
     */
    private fun day(seconds: Long) = SimpleDateFormat("yyyy-MM-dd").format(Date(seconds * 1000))

    @Test
    fun signedOutOpensLoginAndFinishes() {
        // Nobody is signed in, because tearDown logs out after every test.
        ActivityScenario.launch(JPPlusActivity::class.java)
        pump { JPPlusActivity.activity?.isFinishing == true }
        // nextStartedActivity pops the intent the activity sent. The login page is hosted by
        // FragmentHolderActivity.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FragmentHolderActivity::class.java.name, started.component!!.className)
        assertTrue(JPPlusActivity.activity!!.isFinishing)
    }

    @Test
    fun headerShowsLevelExpiryAndMemberCount() {
        open(1001).use {
            waitText("到期时间：2031-01-01")
            rule.onNodeWithText("小鱼玩家").assertExists()
            waitText("已有1人开通")
            rule.onNodeWithText("已有1人开通").assertExists()
        }

        // Member 1001's record is edited after the first scenario is closed by use. The reopened
        // page must show the new et_vip as 2032-01-01.
        members["1001"].asJsonObject.apply { addProperty("level", 2); addProperty("et_vip", 1956571200L) }
        open(1001).use { waitText("到期时间：2032-01-01") }

        // User 1002 has no entry in members, so the header shows the not-yet-member text.
        open(1002)
        waitText("您还未开通PLUS会员")
    }

    private fun assertPlan(price: Int, coins: Int, coupons: Int) {
        // Each price is shown on two nodes, which is why the purchase test clicks index 0 and then
        // index 1.
        assertEquals(2, rule.onAllNodesWithText("¥${price}开通").fetchSemanticsNodes().size)
        rule.onNodeWithText("·赠送 $coins 福利币").assertExists()
        rule.onNodeWithText("·赠送 $coupons 张", substring = true).assertExists()
    }

    @Test
    fun planChoiceSetsPriceCoinsAndCoupons() {
        open(1002).use {
            assertPlan(600, 678, 180)
            rule.onNodeWithText("7天").performClick()
            assertPlan(15, 15, 3)
            rule.onNodeWithText("30天").performClick()
            assertPlan(35, 50, 15)
            rule.onNodeWithText("90天").performClick()
            assertPlan(150, 165, 45)
        }
        // In this data the 30-day plan costs ¥50 for member 1001 but ¥35 for non-member 1002.
        open(1001).use {
            waitText("到期时间")
            rule.onNodeWithText("30天").performClick()
            assertPlan(50, 50, 15)
        }

        // With NOT_ZDY_APP false, the 30-day plan is the default and the 90-day and 360-day tabs
        // are not offered.
        AppBuildConfig.NOT_ZDY_APP = false
        open(1002)
        assertPlan(35, 50, 15)
        rule.onNodeWithText("360天").assertDoesNotExist()
        rule.onNodeWithText("90天").assertDoesNotExist()
    }

    @Test
    fun buyingIsUnpaidUntilTheTestSetsBillingPaid() {
        open(1002)
        waitText("您还未开通PLUS会员")
        rule.onAllNodesWithText("¥600开通")[0].performSemanticsAction(SemanticsActions.OnClick)
        waitToast("订单未支付，会员未开通")
        // An unpaid order leaves no member record for 1002 on the server.
        assertNull(members["1002"])
        rule.onNodeWithText("您还未开通PLUS会员").assertExists()

        Billing.setPaidForTest(true)
        rule.onAllNodesWithText("¥600开通")[1].performSemanticsAction(SemanticsActions.OnClick)
        waitToast("开通成功")
        // The expected expiry is taken from the et that the server stored for the new member.
        waitText("到期时间：" + day(members["1002"].asJsonObject["et"].asLong))
        waitText("已有2人开通")
        rule.onNodeWithText("已有2人开通").assertExists()

        rule.onNodeWithText("购买记录").performSemanticsAction(SemanticsActions.OnClick)
        pump { ShadowDialog.getLatestDialog() != null }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        val items = (0 until list.count).map { list.getItem(it).toString() }
        // The purchase-record dialog lists just the one paid order, starting with its plan and
        // price.
        assertEquals(1, items.size)
        assertTrue(items[0], items[0].startsWith("360天  ¥600  "))
    }

    @Test
    fun returningAfterPauseReloads() {
        val scenario = open(1001)
        waitText("到期时间：2031-01-01")
        // The server data changes while the page is showing: a second member is added and 1001's
        // expiry moves. STARTED then RESUMED pauses and resumes the activity, and that must
        // refetch both the page data and the user's days.
        members.add("1002", JsonObject().apply { addProperty("level", 1); addProperty("et", 1925035200L) })
        members["1001"].asJsonObject.addProperty("et", 1956571200L)
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitText("到期时间：2032-01-01")
        waitText("已有2人开通")
        rule.onNodeWithText("已有2人开通").assertExists()
    }
}
