/*
 * Checks the new-game Compose screen against the stub API server. It covers the booking tab first,
 * then the first-release tab with date labels, paging at the list end, opening a game's detail,
 * and the weekly ranking's medals. The server rule runs before the compose rule, so the API base
 * URL is already set when the activity launches and makes its first requests. waitText polls the
 * semantics tree for up to five seconds, and tab clicks a label and then waits for idle.
 */
package com.sy277.v26.compose

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.ViewModelProvider
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.network.Api
import com.sy277.v26.vm.NewGameViewModel
import com.sy277.stub.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComposeNewGameActivityTest {
    private lateinit var server: ApiServer

    /**
     * Order 0 runs this rule before the activity rule at order 1, so the activity's first requests
     * already go to this server.
     */
    @get:Rule(order = 0)
    val serverRule = object : ExternalResource() {
        override fun before() {
            server = ApiServer.start(); Api.url = server.url
        }
        override fun after() = server.stop()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComposeNewGameActivity>()

    private fun waitText(t: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(t).fetchSemanticsNodes().isNotEmpty() }

    private fun tab(t: String) {
        rule.onNodeWithText(t).performClick()
        rule.waitForIdle()
    }

    @Test
    fun bookingThenFirstReleaseRowsWithDateLabels() {
        waitText("星辰物语") // booking: games still to come
        tab("新游首发")
        waitText("2026-11-30")
        rule.onNodeWithText("仙途问道").assertExists()
        // its fourth label's colour is empty: the fixed one is used
        rule.onNodeWithText("龙城传奇").assertExists()
        rule.onNodeWithText("2026-11-29").assertExists()
        rule.onAllNodesWithText("星辰物语").assertCountEquals(0)
    }

    @Test
    fun reachingTheEndLoadsTheNextPage() {
        tab("新游首发")
        waitText("2026-11-30")
        val vm = ViewModelProvider(rule.activity)[NewGameViewModel::class.java]
        // Entries without an item are not game rows, so only games are counted: twelve after the
        // first page.
        assertEquals(12, vm.sfList.count { it.item != null })
        // The matcher picks the vertically scrolling list that supports scroll-to-index. The
        // scroll targets index sfList.size, past the last loaded entry.
        rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToIndex(vm.sfList.size)
        waitText("2026-11-26") // the next page, under its date label
        rule.onNodeWithText("萌兽学院").assertExists()
        // One more page of twelve brings the count to 24.
        assertEquals(24, vm.sfList.count { it.item != null })
    }

    @Test
    fun rowClickOpensDetailWithIdAndType() {
        tab("新游首发")
        waitText("仙途问道")
        rule.onNodeWithText("仙途问道").performClick()
        val intent: Intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(FragmentHolderActivity::class.java.name, intent.component!!.className)
        // Building the holder from the started intent recreates the fragment, whose arguments
        // carry the game id and type.
        val holder = Robolectric.buildActivity(FragmentHolderActivity::class.java, intent).setup().get()
        val args = holder.supportFragmentManager.fragments.single().requireArguments()
        assertEquals(1006, args.getInt("gameid"))
        assertEquals(2, args.getInt("game_type"))
    }

    @Test
    fun weeklyTabShowsMedalsThenNumbers() {
        tab("一周热门新游")
        waitText("4")
        // The first three places show no number text, so none of 1, 2 or 3 is found.
        listOf("1", "2", "3").forEach { rule.onAllNodesWithText(it).assertCountEquals(0) }
        rule.onNodeWithText("5").assertExists()
        // its fourth label's colour is empty
        rule.onNodeWithText("天剑奇缘").assertExists()
    }
}
