/*
 * Tests the pay page JPPayActivity against the stub server with user 1001 signed in. Setup reaches
 * the page as a user does, by clicking 储值 on MainActivity and relaunching the intent it started,
 * then waits for the default card line. Tests cover the card sheet, amount checks, code requests
 * that create orders, the 60 s countdown, the credit card's security code and expiry checks,
 * billing answering unpaid, and the static activity being cleared on destroy. tap, pump and
 * waitToast deal with the 800 ms tap guard and stalled waits; orders reads the stub's order list
 * live.
 */
package com.sy277.jp.page.pay

import android.content.Context
import android.content.DialogInterface
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sy277.app.MainActivity
import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class JPPayActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: ApiServer
    private lateinit var page: ActivityScenario<JPPayActivity>

    @Before
    fun setUp() {
        server = ApiServer.start()
        Api.url = server.url
        // The signed-in user is the server's own record for uid 1001, so its token matches what
        // the stub checks.
        val user = server.data("users").asJsonArray.first { it.asJsonObject["uid"].asInt == 1001 }
        UserInfoModel.getInstance().login(Gson().fromJson(user, UserInfoVo.DataBean::class.java))
        // as a user opens it: tab 储值 of the main screen (whose download helper checks Wi-Fi: kept off)
        (ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        var main: MainActivity? = null
        // The main screen is closed after the click; only its started intent is kept.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { main = it }
            rule.onNodeWithText("储值").performClick()
        }
        page = ActivityScenario.launch(shadowOf(main).nextStartedActivity)
        // The default bound card is 张三's debit card ending 0123.
        waitText("支付银行卡：张三 尾号0123 储蓄卡")
    }

    @After
    fun tearDown() {
        page.close()
        UserInfoModel.getInstance().logout()
        server.stop()
    }

    /**
     * Re-read on each access, so sizes follow orders the server creates.
     */
    private val orders get() = server.data("bank").asJsonObject["orders"].asJsonArray

    private fun waitText(text: String) = rule.waitUntil(5000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Taps a button; the app drops taps of one button within 800 ms (real time). */
    private fun tap(text: String) {
        // 850 ms of real time clears the 800 ms guard even when the same button was tapped just
        // before.
        Thread.sleep(850)
        rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Runs the main looper until [done] (the rule's waits stall once the app hides the keyboard). */
    private fun pump(done: () -> Boolean) {
        // At most 100 rounds of 50 ms (about 5 s). It returns quietly on timeout, so callers
        // assert afterwards.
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

    /** Types the amount to pay, as a user does. */
    private fun amount(yuan: String) = rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(yuan)

    private fun chooseCreditCard() {
        // Clicking the card line opens the sheet; choosing the credit card must update that line.
        rule.onNodeWithText("支付银行卡", substring = true).performClick()
        rule.onNodeWithText("张三 尾号5678 信用卡").performClick()
        waitText("支付银行卡：张三 尾号5678 信用卡")
    }

    @Test
    fun sheetListsBoundCardsAndChoosingOneShowsIt() {
        // The text tied to the chosen card changes from 尾号 1001 to 尾号 2002, and 安全码 appears only
        // for the credit card.
        rule.onNodeWithText("尾号 1001", substring = true).assertExists()
        rule.onNodeWithText("安全码").assertDoesNotExist()
        chooseCreditCard()
        rule.onNodeWithText("尾号 2002", substring = true).assertExists()
        rule.onNodeWithText("安全码").assertExists()
    }

    @Test
    fun anEmptyAmountIsRefusedAndATypedOneIsTheOrdersMoney() {
        // An empty amount gives the toast and no order reaches the stub.
        amount("")
        rule.onNodeWithText("获取验证码").performClick()
        waitToast("支付金额有误")
        assertEquals(0, orders.size())
        amount("25")
        // tap rather than performClick, because the same button was clicked moments before and the
        // guard would drop it.
        tap("获取验证码")
        rule.waitUntil(5000) { orders.size() == 1 }
        // The order's money is the typed yuan, as 25.0.
        assertEquals(25.0, orders[0].asJsonObject["money"].asDouble, 0.0)
    }

    @Test
    fun codeCreatesAnOrderAndDisablesTheButtonUntilTheCountdownEnds() {
        amount("10")
        rule.onNodeWithText("获取验证码").performClick()
        rule.waitUntil(5000) { orders.size() == 1 }
        // After a code request the button counts down from 60s; clicking it then creates no second
        // order.
        waitText("60s")
        rule.onNodeWithText("60s").performClick()
        rule.waitForIdle()
        assertEquals(1, orders.size())
        // Advances the looper clock 61 s, past the 60 s countdown, so the button text returns.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        waitText("获取验证码")
    }

    @Test
    fun creditCardNeedsCodeAndExpiryThenBillingAnswersUnpaid() {
        chooseCreditCard()
        amount("10")
        rule.onNodeWithText("获取验证码").performClick()
        rule.waitUntil(5000) { orders.size() == 1 }
        val order = orders[0].asJsonObject
        // With a credit card, field 1 is the code and field 2 the security code.
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement(order["code"].asString)
        tap("确认提交")
        waitToast("请填写信用卡安全码(3位数)")
        rule.onAllNodes(hasSetTextAction())[2].performTextReplacement("123")
        tap("确认提交")
        waitToast("请选择信用卡有效期")
        rule.onNodeWithText("请选择信用卡有效期").performClick()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<DatePicker>(R.id.dp)!!.updateDate(2020, 0, 1) // a month long past is not taken
        // Confirms the past date; the next lines check that it was not shown as 01/20.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until some expiry text with a slash shows.
        waitText("/")
        rule.onNodeWithText("01/20").assertDoesNotExist()
        tap("确认提交")
        // All fields are valid now, so the answer comes from billing, which reports the order
        // unpaid.
        waitToast("支付未完成，订单未支付")
        assertEquals("unpaid", order["state"].asString)
    }

    @Test
    fun aClosedPageIsNotKept() {
        // Destroying the page must clear the static JPPayActivity.activity.
        page.moveToState(androidx.lifecycle.Lifecycle.State.DESTROYED)
        assertEquals(null, JPPayActivity.activity)
    }

    @Test
    fun confirmingBeforeAnyOrderDoesNothing() {
        tap("确认提交")
        // Gives a toast about 5 s to appear; confirming with no order must show none.
        pump { ShadowToast.shownToastCount() > 0 }
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
