package com.sy277.jp.page.bank

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.jp.page.pay.JPPayActivity
import com.sy277.stub.ApiServer
import com.sy277.stub.Billing
import com.sy277.v22.PayDataHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class JPBindNewCardActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer.start()
        Api.url = server.url
        val user = server.data("users").asJsonArray.first { it.asJsonObject["uid"].asInt == 1001 }
        UserInfoModel.getInstance().login(Gson().fromJson(user, UserInfoVo.DataBean::class.java))
        PayDataHelper.instance.mAmount = "1"
    }

    @After
    fun tearDown() {
        Billing.setPaidForTest(false)
        UserInfoModel.getInstance().logout()
        server.stop()
    }

    private val cards get() = server.data("bank").asJsonObject["cards"].asJsonObject["1001"].asJsonArray
    private val orders get() = server.data("bank").asJsonObject["orders"].asJsonArray

    /** Taps a button a second after the last tap (the app drops taps within 800 ms). */
    private fun tap(text: String) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        rule.onNodeWithText(text).performClick()
    }

    private fun waitToast(text: String) = rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast() == text }

    /** Fills card, name, id and phone, gets a code and types it. */
    private fun order(cardNo: String) {
        val fields = rule.onAllNodes(hasSetTextAction())
        listOf(cardNo, "李四", "11010119900202123X", "13700003003").forEachIndexed { i, v -> fields[i].performTextInput(v) }
        rule.onNodeWithText("获取验证码").performClick()
        rule.waitUntil(5000) { orders.size() > 0 }
        fields[4].performTextInput(orders[orders.size() - 1].asJsonObject["code"].asString)
    }

    @Test
    fun confirmingBeforeAnOrderDoesNothingAndCreditCardsNeedTheirCode() {
        ActivityScenario.launch(JPBindNewCardActivity::class.java)
        tap("确认提交")
        rule.waitForIdle()
        assertEquals(0, ShadowToast.shownToastCount())
        order("6225760000002222")
        rule.onNodeWithText("安全码").assertExists()
        tap("确认提交")
        waitToast("请填写信用卡安全码(3位数)")
    }

    @Test
    fun theCardIsBoundOnlyWhenItsPaymentIsPaid() {
        ActivityScenario.launch(JPBindNewCardActivity::class.java).use {
            order("6222020000001111")
            tap("确认提交")
            waitToast("支付未完成，订单未支付")
            assertEquals(2, cards.size())

            Billing.setPaidForTest(true)
            tap("确认提交")
            waitToast("支付成功")
            assertEquals(3, cards.size())
        }
        ActivityScenario.launch(JPPayActivity::class.java)
        rule.waitUntil(5000) {
            rule.onAllNodesWithText("李四 尾号1111 储蓄卡").fetchSemanticsNodes().isNotEmpty()
        }
    }
}
