/*
 * Exercises the bind-new-card page as reached from the pay page, against the stub server, with
 * user 1001 signed in from the server's own users data. openBindPage types an amount on
 * JPPayActivity, opens its card sheet, taps 绑定新卡 and launches the activity this started. order
 * fills the form, requests a code and types the code the stub stored on the newest order. tap,
 * pump and waitToast deal with the app's 800 ms tap guard and the rule's stalled waits.
 * Billing.setPaidForTest decides whether billing reports the order paid; tearDown resets it, signs
 * out and stops the server.
 */
package com.sy277.jp.page.bank

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.jp.page.pay.JPPayActivity
import com.sy277.stub.ApiServer
import com.sy277.stub.Billing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class JPBindNewCardActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer.start()
        Api.url = server.url
        // The signed-in user is the server's own record for uid 1001, so its token matches what
        // the stub checks.
        val user = server.data("users").asJsonArray.first { it.asJsonObject["uid"].asInt == 1001 }
        UserInfoModel.getInstance().login(Gson().fromJson(user, UserInfoVo.DataBean::class.java))
    }

    /** The bind page as a user opens it: amount typed on the pay page, then 绑定新卡 from its card sheet. */
    private fun openBindPage(): ActivityScenario<JPBindNewCardActivity> {
        var pay: JPPayActivity? = null
        // use closes the pay page after the clicks; pay is kept only to read the intent it
        // started.
        ActivityScenario.launch(JPPayActivity::class.java).use { scenario ->
            scenario.onActivity { pay = it }
            rule.waitUntil(5000) { rule.onAllNodesWithText("支付银行卡", substring = true).fetchSemanticsNodes().isNotEmpty() }
            // The first text field is the amount; the later test expects this 1 as the order's
            // money.
            rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("1")
            rule.onNodeWithText("支付银行卡", substring = true).performClick()
            rule.onNodeWithText("绑定新卡").performClick()
        }
        return ActivityScenario.launch(shadowOf(pay).nextStartedActivity)
    }

    @After
    fun tearDown() {
        Billing.setPaidForTest(false)
        UserInfoModel.getInstance().logout()
        server.stop()
    }

    /**
     * Getters re-read the stub's data on each access, so counts follow the server's changes.
     */
    private val cards get() = server.data("bank").asJsonObject["cards"].asJsonObject["1001"].asJsonArray
    private val orders get() = server.data("bank").asJsonObject["orders"].asJsonArray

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

    /** Fills card, name, id and phone, gets a code and types it. */
    private fun order(cardNo: String) {
        val fields = rule.onAllNodes(hasSetTextAction())
        // Text fields 0 to 3 are card, name, id and phone; index 4, filled below, is the code
        // field.
        listOf(cardNo, "李四", "11010119900202123X", "13700003003").forEachIndexed { i, v -> fields[i].performTextReplacement(v) }
        rule.onNodeWithText("获取验证码").performClick()
        // The stub records the order when the code is requested; the code is read from the newest,
        // last, order.
        rule.waitUntil(5000) { orders.size() > 0 }
        fields[4].performTextReplacement(orders[orders.size() - 1].asJsonObject["code"].asString)
    }

    @Test
    fun confirmingBeforeAnOrderDoesNothingAndCreditCardsNeedTheirCode() {
        openBindPage()
        tap("确认提交")
        // Gives a toast about 5 s to appear, then requires that none was shown.
        pump { ShadowToast.shownToastCount() > 0 }
        assertEquals(0, ShadowToast.shownToastCount())
        order("6225760000002222")
        // This card number brings up the 安全码 field, and confirming without it is refused.
        rule.onNodeWithText("安全码").assertExists()
        tap("确认提交")
        waitToast("请填写信用卡安全码(3位数)")
    }

    @Test
    fun theCardIsBoundOnlyWhenItsPaymentIsPaid() {
        openBindPage().use {
            order("6222020000001111")
            // The bound card's order carries the amount typed on the pay page.
            assertEquals(1.0, orders[0].asJsonObject["money"].asDouble, 0.0)
            tap("确认提交")
            waitToast("支付未完成，订单未支付")
            // While billing reports unpaid, the stub still holds its two starting cards; only a
            // paid order adds the third.
            assertEquals(2, cards.size())

            Billing.setPaidForTest(true)
            tap("确认提交")
            waitToast("支付成功")
            assertEquals(3, cards.size())
        }
        // A freshly opened pay page lists the new card by holder, last four digits and card type.
        ActivityScenario.launch(JPPayActivity::class.java)
        rule.waitUntil(5000) {
            rule.onAllNodesWithText("李四 尾号1111 储蓄卡").fetchSemanticsNodes().isNotEmpty()
        }
    }
}
