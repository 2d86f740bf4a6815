/*
 * Opens GameRankFragment in FragmentHolderActivity against the stub server and checks how
 * RankHolder rows draw: medal images for the first three places, a number from the fourth, and
 * coloured label chips. Then it clicks the hot tab drawn in Compose and checks that the list
 * reloads. row scrolls the RecyclerView so a position is bound before its holder is read.
 * composeNodes collects the semantics nodes of every Compose root in the view tree, so the tab can
 * be found by its text and clicked through its OnClick action.
 */
package com.sy277.app1.view

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import com.sy277.v26.page.GameRankFragment
import com.sy277.app.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RankHolderTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiServer.start()
        Api.url = server.url
    }

    @After
    fun stop() = server.stop()

    /**
     * Assumes every adapter item is a GameInfoVo; any other item makes the cast throw.
     */
    private fun ids(f: GameRankFragment) = f.adapter.data.map { (it as GameInfoVo).gameid }

    /**
     * Scrolls and idles so the row is laid out and bound; an unbound position returns null and the
     * cast throws.
     */
    private fun row(f: GameRankFragment, pos: Int): RankHolder.ViewHolder {
        val rv = f.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.sy277.app.R.id.rv)!!
        rv.scrollToPosition(pos)
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(pos) as RankHolder.ViewHolder
    }

    /**
     * Depth-first: a Compose root adds its whole unmerged semantics tree, a ViewGroup recurses
     * into its children, and everything goes into one shared list.
     */
    private fun composeNodes(v: View, out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
        if (v is ViewRootForTest) {
            fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
            walk(v.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) composeNodes(v.getChildAt(i), out)
        return out
    }

    @Test
    fun medalsNumbersLabelsAndTabs() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val f = GameRankFragment()
        FragmentHolderActivity.startFragmentInActivity(from, f)
        Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        // The first page of the default tab holds 20 games in the stub data.
        settle { f.adapter.data.size == 20 }
        val newest = ids(f)
        // Places 1 to 3 show the medal image; from place 4 the number (position + 1, so "4") shows
        // instead and the image is INVISIBLE.
        for (i in 0..2) assertEquals(View.VISIBLE, row(f, i).vb.ivRank.visibility)
        assertEquals(View.VISIBLE, row(f, 3).vb.tvRank.visibility)
        assertEquals("4", row(f, 3).vb.tvRank.text.toString())
        assertEquals(View.INVISIBLE, row(f, 3).vb.ivRank.visibility)

        // 1001 has four labels: the first is skipped; the last has no colour and takes the third fallback
        val flex = row(f, ids(f).indexOf(1001)).vb.flex
        val tags = (0 until flex.childCount).map { flex.getChildAt(it) as TextView }
        assertEquals(listOf("送元宝", "GM权限", "首充送"), tags.map { it.text.toString() })
        // The first chip keeps its own colour; the third, which had none, gets the fallback
        // colour.
        assertEquals(Color.parseColor("#60A7FF"), tags[0].currentTextColor)
        assertEquals(Color.parseColor("#FCAF14"), tags[2].currentTextColor)

        val hotTab = composeNodes(f.requireView()).first { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "热玩榜" } == true
        }
        // The text node itself may carry no click action, so parents are walked up to the first
        // that has one.
        val clickable = generateSequence(hotTab) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        // Waits for the ids to change, not the size, because the new tab's list may also be 20
        // long.
        settle { ids(f) != newest }
        assertEquals(1, f.tabs.select.value)
        // No two adjacent rows share a gameid.
        assertTrue(f.adapter.data.zipWithNext().all { (a, b) -> (a as GameInfoVo).gameid != (b as GameInfoVo).gameid })
    }
}
