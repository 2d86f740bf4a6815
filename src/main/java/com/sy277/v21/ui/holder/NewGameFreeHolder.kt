/*
 * Binds one game row of a new-game list: cover, names, genre, launch text, coupon total, a pager
 * showing two coupons per page, a claim-or-download button, a download button and links to the
 * game detail page. NewGameFreeHolder supplies the item_new_game_free layout and wraps each
 * inflated view in a VHolder, whose binding onBindViewHolder fills for every item. Single-coupon
 * taps and claim-all go to the host fragment, with the row's layout position, only when that
 * fragment is a NewGameListFragment. Pager positions are shared through the lastIndex map across
 * every row this holder binds. Each VHolder keeps the callback it registered so that the next bind
 * can detach it before attaching a new one.
 */
package com.sy277.v21.ui.holder

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.hjq.toast.Toaster
import com.sy277.app.R
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.databinding.ItemNewGameFreeBinding
import com.sy277.app.glide.GlideUtils
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.app1.model.main.recommend.CouponInfoVo
import com.sy277.app1.model.main.recommend.LimitDiscountContainerDataGameVo
import com.sy277.v21.ui.NewGameListFragment
import com.sy277.v21.ui.adapter.NewGameFreeCouponPagerAdapter
import com.sy277.v24.HolderDL
import com.sy277.v24.OneKeyDownloadHelper

/**
 * lastIndex lives on this item holder and is kept per game, so a row bound again starts its coupon
 * pager at the page last scrolled to for that game, and other games start at their first page.
 */
class NewGameFreeHolder(context: Context) :
    AbsItemHolder<LimitDiscountContainerDataGameVo, NewGameFreeHolder.VHolder>(context) {

    private val lastIndex = HashMap<String?, Int>()

    /**
     * The binding is created only for a non-null view. When vb stays null, the apply block in
     * onBindViewHolder skips the whole bind.
     */
    class VHolder(v: View?) : AbsHolder(v) {
        var vb: ItemNewGameFreeBinding? = null
        // the page callback of the game bound last, taken off before the next bind
        var pageCallback: ViewPager2.OnPageChangeCallback? = null

        init {
            if (v != null) {
                vb = ItemNewGameFreeBinding.bind(v)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_new_game_free
    }

    override fun createViewHolder(v: View?): VHolder {
        return VHolder(v)
    }

    override fun onBindViewHolder(
        holder: VHolder,
        item: LimitDiscountContainerDataGameVo
    ) {
        holder.vb?.apply {
            item.let { data ->
                //封面
                GlideUtils.loadRoundImage(mContext, data.gameicon, icon)

                GlideUtils.loadNormalImage(mContext, data.pic ?: "", ivPic)
                // The second name line depends on two things. If gamename_b is null or empty, the
                // line shows only the H5 label for game_type "3" and is hidden for other types. If
                // gamename_b is set, the line shows that name, with the H5 label appended for type
                // "3".
                if (data.gamename_b.isNullOrEmpty()) {
                    if (data.game_type == "3") {
                        tvName2.visibility = View.VISIBLE
                        tvName2.text = "H5游戏"
                    } else {
                        tvName2.visibility = View.GONE
                    }
                } else {
                    tvName2.visibility = View.VISIBLE
                    if (data.game_type == "3") {
                        tvName2.text = "${data.gamename_b} H5游戏"
                    } else {
                        tvName2.text = data.gamename_b.toString()
                    }
                }
                tvTitle.text = data.gamename_a ?: ""
                // Turns the " • " separator (spaces included) into a bare "·". A null genre_str
                // becomes an empty line.
                tvGenre.text = (data.genre_str ?: "").replace(" • ", "·")
                tvOnline.text = "${(data.online_time ?: "")}上线"
                // A null coupon_amount is shown as 0 after the currency sign.
                tvSong.text = "¥${data.coupon_amount ?: 0}"
                // Each coupon tap passes that coupon and the row's current layoutPosition to the
                // fragment. If the host fragment is not a NewGameListFragment, the tap does
                // nothing.
                val adapter = NewGameFreeCouponPagerAdapter {
                    if (_mFragment is NewGameListFragment) {
                        (_mFragment as NewGameListFragment).getCoupon(it, holder.layoutPosition)
                    }
                }
                val couponList = data.coupon_list ?: arrayListOf()
                var pageCount = 0
                var hasCouponToClaim = false
                // A recycled row still holds the callback from its previous game. Without
                // detaching it, scrolling this pager would also write positions under the old
                // game's id in lastIndex.
                holder.pageCallback?.let { vp.unregisterOnPageChangeCallback(it) }
                // With an empty or null coupon list, pageCount stays 0 and the pager is emptied.
                // hasCouponToClaim stays false, so the button opens the detail page.
                if (couponList.isNotEmpty()) {
                    for (couponVo in couponList) {
                        // hasCouponToClaim becomes true when at least one coupon has status 1. The
                        // button then offers claim-all, and otherwise it links to the game detail
                        // page.
                        if (couponVo.status != null && couponVo.status == 1) {
                            hasCouponToClaim = true
                        }
                    }
                    tvGetAndDownload.text = if (hasCouponToClaim) "一键全部领取" else "已全部领取,去下载"
                    // Packs coupons two per page and rounds an odd count up. For example, 5
                    // coupons give 5 / 2 + 1 = 3 pages: (0,1), (2,3) and (4,null).
                    val isSingleData = couponList.size % 2 == 1
                    pageCount = couponList.size / 2 + if (isSingleData) 1 else 0
                    val listPair = arrayListOf<Pair<CouponInfoVo?, CouponInfoVo?>>()
                    for (i in 0 until pageCount) {
                        // Only the last page of an odd-sized list is a pair with a null second
                        // coupon. Every other page i takes the coupons at indices 2i and 2i+1.
                        if (pageCount - 1 == i && isSingleData) {
                            /**
                             * 最后一页只有一个数据
                             */
                            listPair.add(Pair(couponList[i * 2], null))
                        } else {
                            listPair.add(Pair(couponList[i * 2], couponList[i * 2 + 1]))
                        }
                    }
                    adapter.data = listPair
                    vp.adapter = adapter
                    // Restores the page saved for this game id, or the first page if there is
                    // none. Items whose gameid is null all share the map's single null key.
                    vp.currentItem = lastIndex[data.gameid] ?: 0
                    holder.pageCallback = object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                            // onPageScrolled keeps reporting as the pager moves, so the saved
                            // value follows the most recent position reported during a drag or a
                            // settle.
                            lastIndex[data.gameid] = position
                        }
                    }.also { vp.registerOnPageChangeCallback(it) }
                } else {
                    vp.adapter = adapter
                    tvGetAndDownload.text = "已全部领取,去下载"
                }
                ivLeft.setOnClickListener {
                    // The left arrow stops at page 0. At page 0 it only shows the first-page
                    // toast.
                    if (vp.currentItem > 0) {
                        vp.currentItem = vp.currentItem - 1
                    } else {
                        Toaster.show("已经是第一页了")
                    }
                }
                ivRight.setOnClickListener {
                    // With pageCount 0 this check always fails, so the right arrow only shows the
                    // last-page toast.
                    if (vp.currentItem < pageCount - 1) {
                        vp.currentItem = vp.currentItem + 1
                    } else {
                        Toaster.show("已经是最后一页了")
                    }
                }

                tvGetAndDownload.setOnClickListener {
                    // hasCouponToClaim was captured at this bind. The button's action and label
                    // change only when the row is bound again.
                    if (hasCouponToClaim) {
                        /**
                         * 全部领取
                         */
                        if (_mFragment is NewGameListFragment) {
                            (_mFragment as NewGameListFragment).getAllCoupon(
                                data,
                                holder.layoutPosition
                            )
                        }
                    } else {
                        // A gameid or game_type that is null or not numeric is passed to the
                        // detail page as 0.
                        FragmentHolderActivity.startFragmentInActivity(
                            mContext,
                            NewGameDetailInfoFragment.newInstance(
                                data.gameid?.toIntOrNull()
                                    ?: 0, data.game_type?.toIntOrNull()
                                    ?: 0
                            )
                        )
                    }
                }
                // For downloads, a missing or non-numeric gameid becomes -1, while the detail-page
                // links fall back to 0.
                val gameId = data.gameid?.toIntOrNull() ?: -1
                val dl = getDownloadListener(gameId, tvDownload)
                val gameInfo = data.toGameInfo()
                // Applies the current download state to tvDownload when the row is bound, before
                // the click listener is attached. Both calls use the same gameInfo and listener.
                OneKeyDownloadHelper.resumeState(tvDownload, gameInfo, dl)
                tvDownload.run {
                    setOnClickListener {
                        OneKeyDownloadHelper.clickDownload(mContext, gameInfo, dl)
                    }
                }
                ivPic.setOnClickListener {
                    FragmentHolderActivity.startFragmentInActivity(
                        mContext,
                        NewGameDetailInfoFragment.newInstance(
                            data.gameid?.toIntOrNull()
                                ?: 0, data.game_type?.toIntOrNull()
                                ?: 0
                        )
                    )
                }
                // vAction and ivPic open the same detail page as the claim button does once no
                // coupon is left to claim.
                vAction.setOnClickListener {
                    FragmentHolderActivity.startFragmentInActivity(
                        mContext,
                        NewGameDetailInfoFragment.newInstance(
                            data.gameid?.toIntOrNull()
                                ?: 0, data.game_type?.toIntOrNull()
                                ?: 0
                        )
                    )
                }

            }
        }
    }

    /**
     * Reuses the listener that OneKeyDownloadHelper already holds for gameId and points its text
     * at this row's TextView. If there is none, a new HolderDL is created for the pair. Either
     * way, the download state is drawn into the TextView the row is currently using.
     */
    private fun getDownloadListener(gameId: Int, tv: TextView): HolderDL {
        var dl = OneKeyDownloadHelper.getDL(gameId)
        if (dl != null) {
            dl.bindText(tv)
        } else {
            dl = object : HolderDL(gameId, tv) {}
        }
        return dl
    }
}
