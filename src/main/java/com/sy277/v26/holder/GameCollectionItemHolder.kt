/*
 * Binds one game of a collection list into a reused row. The row shows the icon, two name lines,
 * coupon and discount badges, an optional accelerator badge and the genre, plus either label tags
 * or a summary depending on game_type. Tapping the row opens the game detail through the host
 * fragment. The download button gets its listener from OneKeyDownloadHelper, so a download already
 * running for this game keeps updating whichever row now shows it. Under the container's first
 * child, one ActiveItemLayout is rebuilt for each non-null news entry. Guide news opens a
 * fragment, and other news opens its URL in the browser.
 */
package com.sy277.v26.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.sy277.app.R
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.glide.GlideUtils
import com.sy277.app1.core.view.game.GameGuideInfoFragment
import com.sy277.v24.HolderDL
import com.sy277.v24.OneKeyDownloadHelper

class GameCollectionItemHolder(c: Context): AbsItemHolder<GameInfoVo, GameCollectionVH>(c) {

    override fun getLayoutResId(): Int {
        return R.layout.item_game_collection
    }

    override fun createViewHolder(view: View?): GameCollectionVH {
        return GameCollectionVH(view)
    }

    override fun onBindViewHolder(holder: GameCollectionVH?, item: GameInfoVo) {
        holder?.vb ?: return

        // Each view's visibility is set in both branches because a recycled row keeps whatever the
        // previous game left behind.
        GlideUtils.loadRoundImage(mContext, item.gameicon, holder.vb.iv, R.mipmap.ic_placeholder)
        holder.vb.tvTitle1.text = item.gamename_a ?: ""
        holder.vb.tvTitle2.text = item.gamename_b ?: ""

        if (item.isHasCoupon) {
            holder.vb.tvCoupon.visibility = View.VISIBLE
        }else {
            holder.vb.tvCoupon.visibility = View.GONE
        }
        // A nonzero showDiscount() shows discountText with the 折 suffix, so a discountText of 8.5
        // displays as "8.5折".
        if (item.showDiscount() != 0) {
            holder.vb.tvDiscount.text = "${item.discountText}折"
            holder.vb.tvDiscount.visibility = View.VISIBLE
        } else {
            holder.vb.tvDiscount.visibility = View.GONE
        }
        if (item.game_accelerator == 1) {
            // A ViewStub can be inflated only once, so the tag marks the first inflation and later
            // binds of this row skip it. After inflation, setting the stub's visibility is passed
            // on to the inflated view.
            if (holder.vb.vsSpeed.getTag(R.id.tag_first) == null) {
                holder.vb.vsSpeed.inflate()
                holder.vb.vsSpeed.setTag(R.id.tag_first, "true")
            }
            holder.vb.vsSpeed.visibility = View.VISIBLE
        } else {
            holder.vb.vsSpeed.visibility = View.GONE
        }
        holder.vb.tvGenre.text = item.genre_str ?: ""

        if (item.game_type == 1) {
            holder.vb.tvDes.visibility = View.GONE
            // a recycled row may still show an earlier game's labels
            holder.vb.tvTag1.visibility = View.GONE
            holder.vb.tvTag2.visibility = View.GONE
            holder.vb.tvTag3.visibility = View.GONE
            val list = item.game_labels!!
            // Only indices 1, 2 and 3 map to tvTag1..tvTag3. With four labels, the label at index
            // 0 gets no tag, and any label after index 3 is also not shown.
            for (i in list.indices) {
                val bean = list[i]
                when (i) {
                    1 -> {
                        holder.vb.tvTag1.visibility = View.VISIBLE
                        holder.vb.tvTag1.text = bean?.label_name ?: ""
                    }
                    2 -> {
                        holder.vb.tvTag2.visibility = View.VISIBLE
                        holder.vb.tvTag2.text = bean?.label_name ?: ""
                    }
                    3 -> {
                        holder.vb.tvTag3.visibility = View.VISIBLE
                        holder.vb.tvTag3.text = bean?.label_name ?: ""
                    }
                }
            }
        } else {
            holder.vb.tvDes.visibility = View.VISIBLE
            holder.vb.tvDes.text = item.game_summary ?: ""
            holder.vb.tvTag1.visibility = View.GONE
            holder.vb.tvTag2.visibility = View.GONE
            holder.vb.tvTag3.visibility = View.GONE
        }

        holder.vb.vAction.setOnClickListener(View.OnClickListener {
            _mFragment?.goGameDetail(item.gameid, item.game_type)
        })

        // The same listener serves both the restored button state and the click, so progress and
        // taps report to one object.
        val mDownListener = getDownloadListener(item.gameid, holder.vb.tvDownload)
        OneKeyDownloadHelper.resumeState(
            holder.vb.tvDownload, item,
            mDownListener
        )
        holder.vb.tvDownload.setOnClickListener(View.OnClickListener {
            OneKeyDownloadHelper.clickDownload(mContext, item, mDownListener)
        })

        // Keep the first child, rebuild the news rows below it
        val list = item.getNewslist()
        val count = holder.vb.llContainer.childCount
        // With four children, this removes three and leaves only the header child at index 0.
        holder.vb.llContainer.removeViews(1, count - 1)
        list?.forEach { bean: GameInfoVo.NewslistBean? ->
            if (bean != null) {
                val subView = ActiveItemLayout(mContext)
                holder.vb.llContainer.addView(subView, LinearLayout.LayoutParams(-1, -2))
                subView.setDataAndCallback(bean) { news: GameInfoVo.NewslistBean? ->
                    if (news != null) {
                        val title2 = news.getTitle2()
                        // A news item whose title2 is exactly 攻略 opens the guide fragment, with
                        // its id converted to Int.
                        if (!TextUtils.isEmpty(title2) && title2 == "攻略") { //游戏攻略
                            FragmentHolderActivity.startFragmentInActivity(
                                mContext,
                                GameGuideInfoFragment.newInstance(news.id.toInt())
                            )
                        } else {
                            val url = news.getUrl()
                            // Other news opens only when it has a non-empty URL and the holder is
                            // attached to a fragment.
                            if (!url.isNullOrEmpty() && _mFragment != null) {
                                BrowserActivity.newInstance(_mFragment?.activity, url)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If OneKeyDownloadHelper already holds a listener for this game id, that listener is rebound
     * to the new TextView and reused. Otherwise a fresh anonymous HolderDL bound to this TextView
     * is returned.
     */
    private fun getDownloadListener(gameId: Int, tv: TextView): HolderDL {
        var dl = OneKeyDownloadHelper.getDL(gameId)
        if (dl != null) {
            dl.bindText(tv)
            return dl
        }
        return object : HolderDL(gameId, tv) {}
    }
}
