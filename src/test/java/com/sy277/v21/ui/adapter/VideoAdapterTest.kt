/*
 * Checks pages of the video feed bound by VideoAdapter: tags, coupon values, liking and the
 * danmaku switch. start() turns isDMOpen on and signs player1 in through the stub server's login.
 * The test hosts VideoFeedFragment the same way the other fragment tests do and waits until two
 * items have loaded. page() moves the ViewPager2 to an item and reads that item's binding from the
 * pager's inner RecyclerView. The binding is fetched again after data changes, because a rebind
 * can replace the holder.
 */
package com.sy277.v21.ui.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.databinding.PagerItemVideioBinding
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import com.sy277.v21.ui.VideoFeedFragment
import com.sy277.app.settle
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

@RunWith(RobolectricTestRunner::class)
class VideoAdapterTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiServer.start()
        Api.url = server.url
        // Set before any page binds. The switch clicks below expect dmView to start unpaused.
        VideoAdapter.isDMOpen = true
        val user = Api.call(mapOf("api" to "login", "username" to "player1", "password" to "pass1001"), UserInfoVo::class.java)
        UserInfoModel.getInstance().login(user.data)
    }

    @After
    fun stop() {
        UserInfoModel.getInstance().logout()
        server.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun page(f: VideoFeedFragment, i: Int): PagerItemVideioBinding {
        // The fragment's root view is the pager itself.
        val vp = f.requireView() as ViewPager2
        // Passing false moves the pager without smooth scrolling, so one idle is enough for the
        // page to be bound.
        vp.setCurrentItem(i, false)
        shadowOf(Looper.getMainLooper()).idle()
        // ViewPager2's only child is its internal RecyclerView, and page holders are found there
        // by adapter position.
        val rv = vp.getChildAt(0) as RecyclerView
        // The cast fails if the holder at that position is not a QuickAdapter.VH.
        return (rv.findViewHolderForAdapterPosition(i) as QuickAdapter.VH<PagerItemVideioBinding>).vb
    }

    @Test
    fun labelsCouponsLikeAndDanmaku() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val f = VideoFeedFragment()
        FragmentHolderActivity.startFragmentInActivity(from, f)
        Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        settle { f.adapter.data.size == 2 }

        var vb = page(f, 0)
        assertEquals(listOf("送元宝", "GM权限", "首充送"), listOf(vb.tvTag1, vb.tvTag2, vb.tvTag3).map { it.text.toString() })
        assertEquals(View.INVISIBLE, vb.tvDes.visibility)
        assertEquals(listOf("10", "30"), listOf(vb.tvC2, vb.tvC22).map { it.text.toString() })
        assertTrue(vb.tvActionLike.isEnabled)

        vb.tvActionLike.performClick()
        // The like request finishes when the item's is_favorite turns 1. The page is then fetched
        // again for its rebound views.
        settle { f.adapter.data[0].is_favorite == 1 }
        vb = page(f, 0)
        assertFalse(vb.tvActionLike.isEnabled)
        // After liking, the button shows 13 and is disabled, so a second like cannot be sent.
        assertEquals("13", vb.tvActionLike.text.toString())

        vb.ivDanMuSwitch.performClick()
        // Each click of the switch toggles pause on the danmaku view.
        assertTrue(vb.dmView.isPaused)
        vb.ivDanMuSwitch.performClick()
        assertFalse(vb.dmView.isPaused)

        // no coupons of its own: the shared one
        val other = page(f, 1)
        // Only coupon1 is shown, carrying the shared value 5, and the second coupon view is
        // hidden.
        assertEquals(View.VISIBLE, other.coupon1.visibility)
        assertEquals("5", other.tvC2.text.toString())
        assertEquals(View.GONE, other.coupon2.visibility)
    }
}
