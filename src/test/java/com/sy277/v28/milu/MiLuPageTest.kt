/*
 * Tests the MiLu page, a Compose screen in a fragment, against the stub API server with Wi-Fi
 * switched off. One test shows the page stays blank without data, then lays out its sections once
 * the view model loads them. Another checks that a section's ad sits after its first game and
 * before the rest. The last opens games and a genre from inside MainActivity. scrollTo moves the
 * vertical list until the wanted node is composed, and top reads a node's y position in the root.
 */
package com.sy277.v28.milu

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sy277.app.MainActivity
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.network.Api
import com.sy277.app.settle
import com.sy277.app1.core.view.game.GenreAdapter
import com.sy277.stub.ApiServer
import com.sy277.v21.ui.NewFindGameCenterFragment
import com.sy277.v26.widget.BottomNavigationLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiLuPageTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: ApiServer
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        server = ApiServer.start(); Api.url = server.url
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
    }

    @After
    fun stop() = server.stop()

    private fun open(): FragmentHolderActivity {
        // Started from the application context, the fragment only yields an intent; building the
        // holder from that intent shows the page.
        FragmentHolderActivity.startFragmentInActivity(app, MiLuFragment())
        return Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun waitText(t: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(t).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Only the vertically scrolling list has both properties, so horizontal rows are never picked.
     */
    private fun scrollTo(m: SemanticsMatcher) =
        rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(m)

    private fun top(t: String) = rule.onNodeWithText(t).fetchSemanticsNode().positionInRoot.y

    @Test
    fun blankUntilTheDataArrivesThenItsSections() {
        // Stopping the server first means the first load gets no answer.
        server.stop() // no answer: the page stays blank
        val activity = open()
        rule.waitForIdle()
        // Nothing is composed under the root while there is no data.
        rule.onRoot().onChildren().assertCountEquals(0)
        // A new server is started and its URL set again before the load is repeated.
        server = ApiServer.start(); Api.url = server.url
        // initData is called on the fragment's own MiluVM to run the load once more.
        ViewModelProvider(activity.supportFragmentManager.fragments.single())[MiluVM::class.java].initData()
        waitText("仙途问道") // haoyou's boutique row
        rule.onNodeWithContentDescription("新服开启").assertExists()
        scrollTo(hasText("诚招游戏体验官，进游戏享受GM特权福利！"))
        scrollTo(hasText("火热新游 抢先体验"))
        // syrt has no games: its title and its ad (pos_4) are left out
        rule.onAllNodesWithText("臻选口碑好游 超多福利领到手软").assertCountEquals(0)
        rule.onAllNodesWithContentDescription("广告位4").assertCountEquals(0)
        scrollTo(hasText("三国"))
        rule.onNodeWithText("6款").assertExists() // 三国: 6 games in games.json
    }

    @Test
    fun firstGameBeforeTheSectionAdAndTheRestAfter() {
        open()
        waitText("仙途问道")
        scrollTo(hasContentDescription("广告位7"))
        scrollTo(hasText("这周大家都在玩的爆款游戏"))
        val ad = rule.onNodeWithContentDescription("广告位7").fetchSemanticsNode().positionInRoot.y
        // The section's first game lies above ad 7, and the other two lie below it in order.
        assertTrue(top("九州仙侠") < ad)
        assertTrue(ad < top("机甲风暴") && top("机甲风暴") < top("魔域守护"))
    }

    /**
     * Reads the game id from the single fragment of the next holder activity started.
     */
    private fun detailGameId() = Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(app).nextStartedActivity)
        .setup().get().supportFragmentManager.fragments.single().requireArguments().getInt("gameid")

    @Test
    fun gamesOpenTheirDetailAndAGenreOpensFind() {
        // index is shared state on BottomNavigationLayout, reset to 0 before launch. The genre
        // click must later move it to 1.
        BottomNavigationLayout.index.value = 0
        var main: MainActivity? = null
        val scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { main = it }
        waitText("仙途问道")
        // haoyou's boutique row, then a bkcw game
        for ((name, id) in listOf("仙途问道" to 1006, "九州仙侠" to 1010)) {
            scrollTo(hasText(name))
            rule.onNodeWithText(name).performClick()
            assertEquals(id, detailGameId())
        }
        scrollTo(hasText("三国"))
        rule.onNodeWithText("三国").performClick()
        // After the genre click, the find page is the single visible fragment in MainActivity.
        val find = main!!.supportFragmentManager.fragments.single { it.isVisible } as NewFindGameCenterFragment
        // The find list must settle on exactly the games of genre 7.
        settle { (find.vb.recyclerView.adapter as BaseRecyclerAdapter<*>).data.map { (it as GameInfoVo).gameid }.toSet() == setOf(1007, 1008, 1016) }
        assertEquals(1, BottomNavigationLayout.index.value)
        assertEquals(7, GenreAdapter.sGenreId)
        scenario.close()
    }
}
