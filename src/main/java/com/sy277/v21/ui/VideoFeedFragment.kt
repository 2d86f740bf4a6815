/*
 * Builds a vertical ViewPager2 of videos whose VideoAdapter callbacks call the server. Likes and
 * coupon claims go through act, which on success reloads the feed and refreshes just that item
 * when positions still match. Comment opens the game's detail page, and share copies a link from
 * the server to the clipboard. The selected page and the feed's coupon list are written to static
 * fields of VideoAdapter, so they are shared by every adapter.
 */
package com.sy277.v21.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.coupon.CouponListVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.v21.data.VideoItemBean
import com.sy277.v21.ui.adapter.VideoAdapter
import ui.fragment.SupportFragment

/** The video feed: one video per page; like, comment, share and coupons go through the server. */
class VideoFeedFragment : SupportFragment() {
    val adapter = VideoAdapter()
    private val repo = BaseRepository()

    class FeedVo : BaseVo() {
        var data: Feed? = null

        class Feed {
            var list: List<VideoItemBean>? = null
            var coupon_list: List<CouponListVo.DataBean>? = null
        }
    }

    class ShareVo : BaseVo() {
        var data: String? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The pager is made in code with no layout file and is the fragment's whole view.
        val vp = ViewPager2(inflater.context)
        vp.orientation = ViewPager2.ORIENTATION_VERTICAL
        vp.adapter = adapter
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Stored on the VideoAdapter class, not this adapter, so it holds the page last
                // selected in any feed.
                VideoAdapter.currentIndex = position
            }
        })
        adapter.likeCB = { item, index -> act(mapOf("api" to "video_like", "gameid" to "${item.gameid}"), index) }
        adapter.couponCB = { coupon, index -> act(mapOf("api" to "video_coupon", "coupon_id" to "${coupon.coupon_id}"), index) }
        // A missing gameid opens the detail page for 0, and a missing type uses 1.
        adapter.commentCB = { item, _ ->
            FragmentHolderActivity.startFragmentInActivity(activity, NewGameDetailInfoFragment.newInstance(item.gameid ?: 0, item.game_type ?: 1))
        }
        adapter.shareCB = { item ->
            repo.request(mapOf("api" to "video_share", "gameid" to "${item.gameid}"), ShareVo::class.java, object : OnBaseCallback<ShareVo>() {
                override fun onSuccess(data: ShareVo?) {
                    // A reply without a link shows its message and leaves the clipboard unchanged.
                    val url = data?.data ?: return ToastT.error(data?.msg)
                    val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("share", url))
                    ToastT.success("链接已复制")
                }
            })
        }
        // Starts with a full load: -1 is never a valid index.
        load(-1)
        return vp
    }

    /** Loads the feed; index >= 0 refreshes only that item. */
    private fun load(index: Int) {
        repo.request(mapOf("api" to "video_list"), FeedVo::class.java, object : OnBaseCallback<FeedVo>() {
            override fun onSuccess(data: FeedVo?) {
                val feed = data?.data ?: return ToastT.error(data?.msg)
                // Replaced on every reply, a single-item refresh included; a null coupon list
                // becomes empty.
                VideoAdapter.couponList = feed.coupon_list.orEmpty().toMutableList()
                val list = feed.list.orEmpty()
                // One item is swapped only if the index exists and the feed length is unchanged.
                // Otherwise, for example after an item is added, the whole feed is replaced.
                if (index in list.indices && list.size == adapter.data.size) {
                    adapter.data[index] = list[index]
                    adapter.notifyItemChanged(index)
                } else {
                    adapter.data.clear()
                    adapter.data.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun act(params: Map<String, String>, index: Int) {
        repo.request(params, BaseVo::class.java, object : OnBaseCallback<BaseVo>() {
            override fun onSuccess(data: BaseVo?) {
                // On failure the message is shown and nothing reloads, so the item keeps its old
                // counts.
                if (data?.isStateOK == true) load(index) else ToastT.error(data?.msg)
            }
        })
    }
}
