/*
 * Drives the H5 game page, a Compose layout hosted in a fragment, by walking raw semantics nodes
 * instead of using a compose rule. nodes gathers every unmerged node from each Compose root in the
 * view tree, and texts reads their text. tap invokes the nearest clickable ancestor of a text and
 * drains the main looper. The test checks three things: playing is refused while signed out,
 * switching the order reshuffles the same games, and after sign-in a recently-played section
 * appears and play opens the browser.
 */
package com.sy277.v26.holder

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import com.sy277.v26.page.H5GameFragment
import com.sy277.app.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JPH5HolderTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiServer.start()
        Api.url = server.url
        UserInfoModel.getInstance().logout()
    }

    @After
    fun stop() {
        UserInfoModel.getInstance().logout()
        server.stop()
    }

    /**
     * Recurses into every child as well, so Compose roots nested anywhere under the fragment's
     * view are included.
     */
    private fun nodes(v: View, out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
        if (v is ViewRootForTest) {
            fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
            walk(v.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) nodes(v.getChildAt(i), out)
        return out
    }

    private fun texts(f: H5GameFragment) = nodes(f.requireView()).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
    }

    private fun tap(f: H5GameFragment, text: String) {
        val node = nodes(f.requireView()).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The node holding the text may not be clickable itself. The walk therefore starts at the
        // node and climbs parents to the first one with an OnClick action.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only GameInfoVo items count; other items, such as the H5DataVo at the head of the list, are
     * dropped.
     */
    private fun games(f: H5GameFragment) = f.adapter.data.filterIsInstance<GameInfoVo>().map { it.gameid }

    @Test
    fun tabsFollowTheListsAndPlayNeedsSignIn() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val f = H5GameFragment()
        FragmentHolderActivity.startFragmentInActivity(from, f)
        // The fragment is only attached once a FragmentHolderActivity is built from the intent
        // recorded on the starting activity.
        val host = Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        settle { f.adapter.data.firstOrNull() is H5DataVo && "开始玩" in texts(f) }
        assertTrue("热玩H5" in texts(f))
        assertFalse("近期玩过" in texts(f))
        tap(f, "开始玩")
        // Signed out, tapping play starts no activity.
        assertNull(shadowOf(host).nextStartedActivity)

        // 人气热门 -> 最新上架 orders the H5 list by release
        val hot = games(f)
        tap(f, "最新上架")
        settle { games(f) != hot }
        // The new order must hold exactly the same games, just rearranged.
        assertEquals(hot.toSet(), games(f).toSet())

        val user = Api.call(mapOf("api" to "login", "username" to "player1", "password" to "pass1001"), UserInfoVo::class.java)
        UserInfoModel.getInstance().login(user.data)
        // reload() makes the page fetch again, now for the signed-in user.
        f.reload()
        settle { "近期玩过" in texts(f) }
        Thread.sleep(850) // a button takes one tap per 800 ms
        tap(f, "开始玩")
        assertEquals(BrowserActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
