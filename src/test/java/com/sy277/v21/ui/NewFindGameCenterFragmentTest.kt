/*
 * Drives the game-centre fragment hosted in FragmentHolderActivity against the stub server. It
 * covers the type buttons, the genre tabs, paging, pull-to-refresh, empty and error states,
 * mini-game categories, a preset genre and clicks on a row. open() starts the fragment from a
 * plain activity, builds the host from the captured intent, and settles until the genres and the
 * first page have loaded and no request is running. Helpers read the genre and list adapters
 * directly and drive the RecyclerView with scrolls and raw touch events. Static fields such as
 * AppModel.isCN and NewFindGameCenterFragment.defaultGenreId are set in start so each test begins
 * from the same values.
 */
package com.sy277.v21.ui

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.classification.GameTabVo
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.nodata.EmptyDataVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.network.Api
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.game.GameGuideInfoFragment
import com.sy277.app1.core.view.game.GenreAdapter
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.stub.ApiServer
import com.sy277.v26.holder.ActiveItemLayout
import com.sy277.v26.holder.GameCollectionVH
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewFindGameCenterFragmentTest {
    private lateinit var server: ApiServer
    private lateinit var from: Activity

    @Before
    fun start() {
        server = ApiServer.start()
        Api.url = server.url
        AppModel.isCN = true
        NewFindGameCenterFragment.defaultGenreId = "0"
        from = Robolectric.buildActivity(Activity::class.java).setup().get()
        (from.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
    }

    @After
    fun stop() = server.stop()

    /**
     * The main looper is idled every 20 ms until cond has held for 10 rounds in a row (about 200
     * ms) or 5 seconds pass, and then cond is asserted. Any false round resets the count, so a
     * state that briefly holds and then flips back during a later callback does not pass.
     */
    private fun settle(cond: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 5000
        var calm = 0
        while (System.currentTimeMillis() < end && calm < 10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            if (cond()) calm++ else calm = 0
        }
        assertTrue(cond())
    }

    private fun open(): NewFindGameCenterFragment {
        val f = NewFindGameCenterFragment()
        FragmentHolderActivity.startFragmentInActivity(from, f)
        // The captured intent is the one startFragmentInActivity sent. setup() creates, starts and
        // resumes the host, which attaches the fragment.
        Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        // the list is asked for again once the genres arrive; btn2 is enabled when no request runs
        settle { list(f).isNotEmpty() && genres(f).size > 3 && f.vb.btn2.isEnabled }
        return f
    }

    /**
     * The cast fails if a tab item is not a GameTabVo.
     */
    private fun genres(f: NewFindGameCenterFragment) = (f.vb.rlvGenre.adapter as GenreAdapter).data.map { (it as GameTabVo).genre_name }
    private fun list(f: NewFindGameCenterFragment) = (f.vb.recyclerView.adapter as BaseRecyclerAdapter<*>).data
    /**
     * Fails on a list holding the EmptyDataVo placeholder; use list() there.
     */
    private fun games(f: NewFindGameCenterFragment) = list(f).map { (it as GameInfoVo).gameid }

    private fun clickGenre(f: NewFindGameCenterFragment, name: String) {
        // An unknown name gives -1, so findViewHolderForAdapterPosition returns null and the !!
        // throws.
        val pos = genres(f).indexOf(name)
        f.vb.rlvGenre.scrollToPosition(pos)
        // Scrolling and idling first makes sure the target position has a bound holder; off-screen
        // positions have none.
        shadowOf(Looper.getMainLooper()).idle()
        f.vb.rlvGenre.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    /** The row after the list's last one: the end footer's text, or null when there is none. */
    private fun footer(f: NewFindGameCenterFragment): String? {
        // Position list(f).size is one past the last data row, which is where the footer sits.
        f.vb.recyclerView.scrollToPosition(list(f).size)
        shadowOf(Looper.getMainLooper()).idle()
        return (f.vb.recyclerView.findViewHolderForAdapterPosition(list(f).size)?.itemView as? TextView)?.text?.toString()
    }

    /** Drags the list down by 300 pixels from its top. */
    private fun pull(f: NewFindGameCenterFragment) {
        f.vb.recyclerView.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // Every event is at x 100 with times 0. The y values go from 50 to 350, and ACTION_UP at
        // the end releases the drag so the refresh runs.
        listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 350f, MotionEvent.ACTION_UP to 350f)
            .forEach { (action, y) -> f.vb.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0)) }
    }

    private val serverGenres = listOf("角色扮演", "动作", "策略", "卡牌", "休闲", "仙侠", "三国", "传奇")

    @Test
    fun typeButtonsAndGenreTabs() {
        val f = open()
        assertEquals(listOf("精品福利", "暴力折扣", "H5游戏", "微信游戏"), listOf(f.vb.btn1, f.vb.btn2, f.vb.btn3, f.vb.btn4).map { it.text.toString() })
        assertTrue(f.vb.btn4.visibility == View.VISIBLE)
        assertFalse(f.vb.btn1.isEnabled)
        assertTrue(f.vb.btn2.isEnabled)
        // For type 1, three fixed tabs come before the eight server genres.
        assertEquals(listOf("热门", "新游", "GM") + serverGenres, genres(f))
        // hot first: the most played type-1 game leads
        assertEquals(1026, games(f)[0])

        f.vb.btn2.performClick()
        // Type 2 has four fixed tabs, so 4 + 8 = 12 genres.
        settle { genres(f).size == 12 && list(f).all { (it as GameInfoVo).game_type == 2 } }
        assertEquals(listOf("热门", "新游", "折扣低", "有活动") + serverGenres, genres(f))
        assertFalse(f.vb.btn2.isEnabled)

        AppModel.isCN = false
        // A second fragment, built with isCN false, which hides the fourth type button.
        val global = open()
        assertEquals(View.GONE, global.vb.btn4.visibility)
    }

    @Test
    fun genrePagingEmptyAndError() {
        val f = open()
        // 15 type-1 games: a full page of 12, the rest at the end of the list
        assertEquals(12, list(f).size)
        // 12 of the 15 type-1 games are shown, so more remain.
        assertFalse(f.vb.recyclerView.isNoMore)
        // Scrolling to the last row makes the list ask for the next page. Then all 15 are shown
        // and the end footer appears.
        f.vb.recyclerView.scrollToPosition(11)
        settle { list(f).size == 15 }
        assertTrue(f.vb.recyclerView.isNoMore)
        assertEquals("没有更多了", footer(f))
        // A refresh reloads only the first page and clears the no-more state, so the footer row
        // goes away.
        pull(f)
        settle { list(f).size == 12 }
        assertFalse(f.vb.recyclerView.isNoMore)
        assertEquals(null, footer(f))

        clickGenre(f, "策略")
        settle { games(f).toSet() == setOf(1004, 1019, 1020, 1028) }
        // The selected genre id is held in a static field on GenreAdapter.
        assertEquals(3, GenreAdapter.sGenreId)
        assertTrue(f.vb.recyclerView.isNoMore)

        // no H5 game has an activity
        f.vb.btn3.performClick()
        settle { genres(f).size == 12 }
        clickGenre(f, "有活动")
        // With no matching game, the list holds just the EmptyDataVo placeholder row.
        settle { list(f).singleOrNull() is EmptyDataVo }

        // a refresh whose page was the last still ends: a pull refreshes again
        server.stop()
        pull(f)
        settle { ShadowToast.getTextOfLatestToast() != null }
        // With the server stopped, the refresh fails and a toast shows the error, whose text
        // includes the local host address.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("127.0.0.1"))
    }

    @Test
    fun miniGamesByCategory() {
        val f = open()
        f.vb.btn4.performClick()
        // The mini-game type replaces the genre tabs with four categories.
        settle { genres(f) == listOf("默认", "休闲", "益智", "棋牌") && list(f).size == 12 }
        clickGenre(f, "益智")
        settle { list(f).size == 4 }
        assertTrue(list(f).all { (it as GameInfoVo).genre_str == "益智" })
    }

    @Test
    fun presetGenreIsSelectedOnce() {
        NewFindGameCenterFragment.defaultGenreId = "8"
        val f = open()
        settle { games(f).toSet() == setOf(1008, 1016, 1019) }
        assertEquals(8, GenreAdapter.sGenreId)
        assertEquals("0", NewFindGameCenterFragment.defaultGenreId)
        f.vb.btn2.performClick()
        settle { list(f).all { (it as GameInfoVo).game_type == 2 } }
        // Going back to type 1 clears the genre to -1 and loads a full page of 12.
        f.vb.btn1.performClick()
        settle { list(f).size == 12 }
        assertEquals(-1, GenreAdapter.sGenreId)

        // a genre chosen from another page once the list has loaded, then the user's own choice
        NewFindGameCenterFragment.defaultGenreId = "8"
        // Calling onSupportVisible directly stands in for the page being shown again, and it
        // applies the new preset.
        f.onSupportVisible()
        settle { games(f).toSet() == setOf(1008, 1016, 1019) }
        f.vb.btn2.performClick()
        settle { list(f).all { (it as GameInfoVo).game_type == 2 } }
        // The preset was already reset to "0", so this call leaves the type-2 choice the user made
        // in place.
        f.onSupportVisible()
        settle { f.vb.btn1.isEnabled && list(f).all { (it as GameInfoVo).game_type == 2 } }
    }

    @Test
    fun rowOpensDetailAndGuide() {
        val f = open()
        clickGenre(f, "角色扮演")
        settle { games(f).toSet() == setOf(1001, 1014, 1022, 1025) }
        val pos = games(f).indexOf(1001)
        f.vb.recyclerView.scrollToPosition(pos)
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the row for 1001 is not a GameCollectionVH.
        val vh = f.vb.recyclerView.findViewHolderForAdapterPosition(pos) as GameCollectionVH
        val host = f.requireActivity()

        vh.vb.vAction.performClick()
        // The click sends an intent from the host. Building that intent gives the detail page,
        // which is checked by its gameid argument.
        val detail = Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = detail.supportFragmentManager.fragments.single() as NewGameDetailInfoFragment
        assertEquals(1001, page.requireArguments().getInt("gameid"))

        // The row holds three children for game 1001. Child 1 is an ActiveItemLayout, and clicking
        // it opens the guide with id 501.
        assertEquals(3, vh.vb.llContainer.childCount)
        (vh.vb.llContainer.getChildAt(1) as ActiveItemLayout).performClick()
        val guide = Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val guidePage = guide.supportFragmentManager.fragments.single() as GameGuideInfoFragment
        assertEquals(501, guidePage.requireArguments().getInt("id"))

        // the row bound again to a game with fewer labels shows only those
        val other = list(f).first { (it as GameInfoVo).game_labels?.size == 3 } as GameInfoVo
        // The adapter is cast with Any as its item type so that data[pos] can be replaced with
        // another GameInfoVo.
        @Suppress("UNCHECKED_CAST") val adapter = f.vb.recyclerView.adapter as BaseRecyclerAdapter<Any>
        adapter.data[pos] = other
        // The same holder is rebound directly, so any views left over from game 1001's extra label
        // would show unless binding resets them.
        adapter.onBindViewHolder(vh, pos)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(vh.vb.tvTag1, vh.vb.tvTag2, vh.vb.tvTag3).map { it.visibility })
    }
}
