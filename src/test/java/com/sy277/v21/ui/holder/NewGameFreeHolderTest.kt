/*
 * Checks the coupon row that NewGameFreeHolder shows inside NewGameListFragment, against the stub
 * server with player1 signed in. The row pages its coupons through an inner pager whose arrow
 * buttons toast at either end. A coupon can be claimed alone, or all of them at once through the
 * bottom button. Claims are checked on the adapter's game item, where a claimed coupon's status
 * becomes 0. row() and game() are fetched on every call, because a claim can rebind the holder or
 * change the item.
 */
package com.sy277.v21.ui.holder

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.app1.model.main.recommend.LimitDiscountContainerDataGameVo
import com.sy277.stub.ApiServer
import com.sy277.v21.ui.NewGameListFragment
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewGameFreeHolderTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiServer.start()
        Api.url = server.url
        val user = Api.call(mapOf("api" to "login", "username" to "player1", "password" to "pass1001"), UserInfoVo::class.java)
        UserInfoModel.getInstance().login(user.data)
    }

    @After
    fun stop() {
        UserInfoModel.getInstance().logout()
        server.stop()
    }

    @Test
    fun couponPagesAndClaims() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val f = NewGameListFragment()
        FragmentHolderActivity.startFragmentInActivity(from, f)
        Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        // The list has two items; row 0 is the game with coupons.
        settle { f.adapter.data.size == 2 }
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rv)!!
        // The !! fails if the holder has no binding.
        fun row() = (rv.findViewHolderForAdapterPosition(0) as NewGameFreeHolder.VHolder).vb!!
        fun game() = f.adapter.data[0] as LimitDiscountContainerDataGameVo

        // This game's coupons fill three pages.
        assertEquals(3, row().vp.adapter!!.itemCount)
        assertEquals("一键全部领取", row().tvGetAndDownload.text.toString())
        // On the first page, the left arrow does not move; it only toasts.
        row().ivLeft.performClick()
        assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast())
        row().ivRight.performClick()
        // Two right clicks move from page 0 to page 2. The idle lets the page change land before
        // currentItem is read.
        row().ivRight.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, row().vp.currentItem)
        row().ivRight.performClick()
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast())

        // the last page holds coupon 805 alone
        val page = (row().vp.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView as LinearLayout
        page.getChildAt(0).performClick()
        settle { game().coupon_list!!.single { it.coupon_id == 805 }.status == 0 }
        // Claiming 805 alone leaves the other four coupons unclaimed.
        assertEquals(4, game().coupon_list!!.count { it.status == 1 })

        row().tvGetAndDownload.performClick()
        // The claim-all button claims every remaining coupon, and then its label changes.
        settle { game().coupon_list!!.all { it.status == 0 } }
        assertEquals("已全部领取,去下载", row().tvGetAndDownload.text.toString())

        // the row bound again to a game without coupons keeps none of the other game's
        val vh = rv.findViewHolderForAdapterPosition(0) as NewGameFreeHolder.VHolder
        // The new item has only a gameid, so its coupon_list is left at the type's default.
        f.adapter.data[0] = LimitDiscountContainerDataGameVo().apply { gameid = "1999" }
        // The same holder is rebound directly, so the row must drop the three pages that came from
        // the previous game.
        f.adapter.onBindViewHolder(vh, 0)
        assertEquals(0, row().vp.adapter!!.itemCount)
        // With no coupons to claim, the button shows the same already-claimed text.
        assertEquals("已全部领取,去下载", row().tvGetAndDownload.text.toString())
    }
}
