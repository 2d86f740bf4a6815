/*
 * Tests the welfare page JPFuliActivity against the stub server with user 1002 signed in: daily
 * sign-in, the seven-day row and rules dialog, the tiles that open other pages, and the paged
 * activity list. Setup launches the page and waits for the day row, which shows that sign-in data
 * has loaded. Tests reach FuliViewModel through the activity's ViewModelProvider and read started
 * intents from the shadow of JPFuliActivity.getActivity(). tearDown closes the page before signing
 * out and stopping the server.
 */
package com.sy277.jp.page.fuli

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.core.view.community.integral.CommunityIntegralMallFragment
import com.sy277.app.core.view.community.task.NewTaskDailyFragment
import com.sy277.app.core.view.community.task.NewTaskRookieFragment
import com.sy277.app.core.view.user.welfare.GameWelfareFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.app1.core.view.plus.PlusActiveFragment
import com.sy277.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class JPFuliActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: ApiServer
    private lateinit var scenario: ActivityScenario<JPFuliActivity>

    @Before
    fun setUp() {
        server = ApiServer.start()
        Api.url = server.url
        // player2 signed in on two days long ago
        UserInfoModel.getInstance().login(
            Gson().fromJson("""{"uid":1002,"token":"tk-1002-c41d"}""", UserInfoVo.DataBean::class.java)
        )
        // Only uid and token are set; everything the page shows comes from the server.
        scenario = ActivityScenario.launch(JPFuliActivity::class.java)
        waitFor("今天") // the day row: the sign-in data has arrived (the button shows before it)
    }

    @After
    fun tearDown() {
        scenario.close()
        UserInfoModel.getInstance().logout()
        server.stop()
    }

    /**
     * Substring match; fails after 5 s without a match.
     */
    private fun waitFor(text: String) = rule.waitUntil(5000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * ViewModelProvider on the activity returns the instance the activity already holds, so this
     * is the state the page draws from.
     */
    private fun vm(): FuliViewModel {
        lateinit var vm: FuliViewModel
        scenario.onActivity { vm = ViewModelProvider(it)[FuliViewModel::class.java] }
        return vm
    }

    /**
     * Each call consumes one started intent and gives null when none is queued.
     */
    private fun started() = shadowOf(JPFuliActivity.getActivity()).nextStartedActivity

    @Test
    fun signInOncePerDay() {
        // Before signing in: streak 0, total 2 from the two old days, and nobody signed in today.
        rule.onNodeWithText("已连续签到0天,累计签到2天").assertExists()
        rule.onNodeWithText("0人今日已完成签到").assertExists()
        // After one sign-in, streak and today's count become 1 and the total becomes 3.
        rule.onNodeWithText("立即签到").performScrollTo().performClick()
        waitFor("今日已签到")
        rule.onNodeWithText("今日已签到").assertIsNotEnabled()
        rule.onNodeWithText("已连续签到1天,累计签到3天").assertExists()
        rule.onNodeWithText("1人今日已完成签到").assertExists()
        // The button is off now; a second sign-in straight to the server is refused.
        vm().actionSign()
        // The condition idles the main looper itself so a toast posted there gets shown.
        rule.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("今日已签到，明天再来吧", ShadowToast.getTextOfLatestToast())
        // The refused call leaves the counts unchanged.
        rule.onNodeWithText("已连续签到1天,累计签到3天").assertExists()
    }

    @Test
    fun dayRowAndRuleDialog() {
        // For example 3 January formats as "01.03".
        val f = DateTimeFormatter.ofPattern("MM.dd")
        val today = LocalDate.now()
        // three missed days before today, today, three other days after
        assertEquals(3, rule.onAllNodesWithText("未签到").fetchSemanticsNodes().size)
        for (d in 1L..3L) {
            rule.onNodeWithText(today.minusDays(d).format(f)).assertExists()
            rule.onNodeWithText(today.plusDays(d).format(f)).assertExists()
        }
        rule.onNodeWithText("今天").assertExists()
        // Of the seven slots, three are 未签到, leaving four that show the +10积分 reward.
        assertEquals(4, rule.onAllNodesWithText("+10积分").fetchSemanticsNodes().size)

        val title = rule.onNodeWithText("签到赚积分").fetchSemanticsNode().boundsInRoot
        // The help icon is found by position: the first clickable node whose left edge is at or
        // past the title's right edge (1 px tolerance) and whose vertical centre lies within the
        // title's height.
        val help = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .indexOfFirst { it.boundsInRoot.left >= title.right - 1 && it.boundsInRoot.center.y in title.top..title.bottom }
        rule.onAllNodes(hasClickAction())[help].performClick()
        waitFor("签到规则")
    }

    @Test
    fun tilesOpenTheirPages() {
        val pages = listOf(
            "积分抽奖" to PlusActiveFragment::class.java, "每日任务" to NewTaskDailyFragment::class.java,
            "商城兑换" to CommunityIntegralMallFragment::class.java, "新手任务" to NewTaskRookieFragment::class.java,
            "点评活动" to GameWelfareFragment::class.java,
        )
        for ((title, page) in pages) {
            rule.onNodeWithText(title).performScrollTo().performClick()
            // Each tile starts a FragmentHolderActivity with exactly one fragment; single() fails
            // on none or several.
            val holder = Robolectric.buildActivity(FragmentHolderActivity::class.java, started()).setup()
            assertEquals(page, holder.get().supportFragmentManager.fragments.single().javaClass)
            // Each holder is torn down before the next tile is tried.
            holder.pause().stop().destroy()
        }
        rule.onNodeWithText("超值代金券").performScrollTo().performClick()
        assertEquals(BrowserActivity::class.java.name, started().component?.className)
    }

    @Test
    fun activityListPagesBy12() {
        // 27 items at 12 per page take three loads (12, 12, 3). Seeing item 27 means all have
        // loaded, and the short last page sets noMore.
        waitFor("福利活动27")
        val vm = vm()
        assertEquals((1..27).map { "福利活动$it" }, vm.list.map { it.title })
        assertTrue(vm.noMore.value)
        // newest first: published on 30 Dec 2024
        rule.onNodeWithText("发布时间:2024-12-30").assertExists()
        rule.onNodeWithText("福利活动1").performScrollTo().performClick()
        val browser = started()
        assertEquals(BrowserActivity::class.java.name, browser.component?.className)
        // The page address is looked for among all extras, whatever key it is stored under.
        assertTrue(browser.extras!!.keySet().any { browser.extras!!.get(it) == "http://localhost/#/activity/1" })
        // an activity without a page opens nothing
        rule.onNodeWithText("福利活动5").performScrollTo().performClick()
        // 福利活动5 has no page in the stub data, so clicking it queues no intent.
        assertNull(started())
    }
}
