/*
 * Tests the Compose search activity for two search types against the stub server. It reads results
 * and state straight from the view model of the requested class. Text is fed through the static
 * SearchEditor.edit on the UI thread, and until drains the main looper on each poll. expected
 * recomputes from the server's own data which games a keyword should find, so paged results can be
 * checked against the full list in order. Images are found as clickable nodes without text, which
 * is how the delete and clear icons are picked.
 */
package com.sy277.v27

import android.os.Looper
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Glide
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import com.sy277.stub.SearchApi
import com.sy277.v27.search.BtZkSearchVM
import com.sy277.v27.search.SearchEditor
import com.sy277.v27.search.SearchVM
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JPSearchActivityTest {
    /**
     * An empty rule, since open() launches the activity itself with the searchType extra.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: ApiServer
    private lateinit var act: JPSearchActivity
    private var scenario: ActivityScenario<JPSearchActivity>? = null

    @Before
    fun setUp() {
        server = ApiServer.start()
        Api.url = server.url
    }

    @After
    fun tearDown() {
        scenario?.close()
        server.stop()
        // Glide is torn down after each test, so the next launch starts from a fresh instance.
        Glide.tearDown()
    }

    private fun <T : BtZkSearchVM> open(type: Int, c: Class<T>): T {
        val i = Intent(ApplicationProvider.getApplicationContext(), JPSearchActivity::class.java).putExtra("searchType", type)
        scenario = ActivityScenario.launch<JPSearchActivity>(i).onActivity { act = it }
        rule.waitForIdle()
        // The view model comes from the activity's own store, so it is the instance the screen
        // uses.
        return ViewModelProvider(act)[c]
    }

    private fun input(s: String) {
        rule.runOnUiThread { SearchEditor.edit!!.setText(s) }
        rule.waitForIdle()
    }

    private fun until(c: () -> Boolean) = rule.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); c() }

    private fun waitText(t: String) = until { rule.onAllNodes(hasText(t)).fetchSemanticsNodes().isNotEmpty() }

    // clickable images; the sticky header (back, clear) follows the list items in the tree
    private val icons get() = rule.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config })

    private fun expected(kw: String, type: Int = 1): List<String> {
        // types may limit a search type to a list of ids. Without an entry, every game qualifies.
        val only = server.data("search").asJsonObject["types"].asJsonObject[type.toString()]?.asJsonArray?.map { it.asString }
        // A game matches when its gamename_a or genre_str contains the keyword, ignoring case. The
        // server's order is kept, so the result can be compared in sequence.
        return SearchApi.games(server).filter { g ->
            (only == null || g["gameid"].asString in only) &&
                listOf("gamename_a", "genre_str").any { g[it]?.asString?.contains(kw, true) == true }
        }.map { it["gameid"].asString }
    }

    @Test
    fun typingPagesUntilNoMoreTipAndClear() {
        val vm = open(1, BtZkSearchVM::class.java)
        input(KW)
        val all = expected(KW)
        // More than one page must match, or the paging loop would prove nothing.
        assertTrue(all.size > BtZkSearchVM.PAGE_SIZE)
        until { vm.list.isNotEmpty() }
        while (!vm.noMore.value) {
            val n = vm.list.size
            // Scrolling to n + 1, past the loaded rows, must either grow the list or set noMore.
            // The loop stops once noMore is true.
            rule.onNode(hasScrollAction()).performScrollToIndex(n + 1)
            until { vm.noMore.value || vm.list.size > n }
        }
        // The pages joined together must equal the full expected list in order, with no gap and no
        // repeat.
        assertEquals(all, vm.list.map { it.gameid.toString() })
        rule.onNode(hasScrollAction()).performScrollToIndex(vm.list.size + 1)
        waitText("没有更多了")

        input("不存在的游戏")
        waitText("没有找到“不存在的游戏”相关内容")

        input(KW)
        until { vm.list.isNotEmpty() }
        // Clearing must empty the text field, the list and kw together.
        icons.onLast().performClick()
        assertEquals("", SearchEditor.edit!!.text.toString())
        assertTrue(vm.list.isEmpty() && vm.kw.value.isEmpty())
    }

    @Test
    fun tabsHistoryAndDetail() {
        val vm = open(0, SearchVM::class.java)
        // History is cleared first, so the keyword typed below is its only entry.
        vm.clearHistory()
        input(KW)
        until { vm.list.isNotEmpty() }
        rule.onNodeWithText("搜礼包").performClick()
        // The 搜礼包 tab switches to type 2, whose results follow that type's id list.
        until { vm.list.map { it.gameid.toString() } == expected(KW, 2) }

        // An empty query brings the search history back.
        input("")
        rule.onNodeWithText("搜索历史").assertExists()
        rule.onNodeWithText(KW).assertExists()
        val delete = icons[0]
        // The first delete tap followed by 完成 keeps the entry. The second, followed by 全部删除,
        // removes the whole history.
        delete.performClick()
        rule.onNodeWithText("完成").performClick()
        rule.onNodeWithText(KW).assertExists()
        delete.performClick()
        rule.onNodeWithText("全部删除").performClick()
        rule.onNodeWithText("搜索历史").assertDoesNotExist()
        assertTrue(vm.history.isEmpty())

        val hot = vm.hot.first()
        // the hot row's name and genre both start 21dp after its icon (35dp in, 40dp wide)
        val row = rule.onNodeWithText(hot.gamename_a).fetchSemanticsNode().boundsInRoot
        val name = rule.onNodeWithText(hot.gamename_a, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        // The genre text can appear more than once, so the node whose top lies closest to the
        // name's bottom is taken.
        val genre = rule.onAllNodes(hasText(hot.genre_str), useUnmergedTree = true).fetchSemanticsNodes()
            .map { it.boundsInRoot }.minBy { Math.abs(it.top - name.bottom) }
        // 35dp offset plus 40dp icon plus 21dp gap gives the expected 96dp start; both checks
        // allow one pixel either way.
        val start = row.left + with(rule.density) { 96.dp.toPx() }
        assertEquals(start, name.left, 1f)
        assertEquals(start, genre.left, 1f)
        rule.onNodeWithText(hot.gamename_a).performClick()
        val holder = Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        val args = holder.supportFragmentManager.fragments.single().requireArguments()
        // Both sides are compared as strings, so the check holds whatever numeric type the
        // argument was stored as.
        assertEquals(hot.gameid.toString(), args.get("gameid").toString())
    }

    companion object {
        const val KW = "仙"
    }
}
