/*
 * Binds one full-screen video page per VideoItemBean: game name and genre, labels or summary,
 * like/comment counts, up to two coupon cards, a download button, a danmaku switch and a looping
 * video player. bindView fills every view and wires click listeners, and the owner receives
 * coupon, like, comment and share taps through the nullable callback fields. Most listeners call
 * OneKeyDownloadHelper.resumeState before acting, which keeps the download button text in step
 * with that game's download state. The companion object holds state that every adapter instance
 * shares, including the danmaku on/off flag and a fallback coupon list.
 */
package com.sy277.v21.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import cn.jzvd.JZDataSource

import com.sy277.app.R
import com.sy277.app.core.data.model.coupon.CouponListVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.coupon.CouponFragment
import com.sy277.app.databinding.PagerItemVideioBinding
import com.sy277.app.glide.GlideLoadHelper
import com.sy277.app.glide.GlideUtils
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.v21.data.VideoItemBean
import com.sy277.v24.HolderDL
import com.sy277.v24.OneKeyDownloadHelper

class VideoAdapter: QuickAdapter<VideoItemBean,PagerItemVideioBinding>() {
    companion object{
        var currentIndex=0
        /**
         * Shared by all pages, so toggling danmaku on one page flips the flag that every other
         * page's switch reads.
         */
        var isDMOpen=true
        /**
         * Used only when an item's own coupon_list is null or empty; the owner is expected to fill
         * it.
         */
        var couponList:MutableList<CouponListVo.DataBean> =ArrayList()
    }
    override fun getVB(parent: ViewGroup): PagerItemVideioBinding {
        return PagerItemVideioBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    }

    /**
     * Each callback is optional, and a tap on its view does nothing beyond refreshing the download
     * state while the callback is null; the Int passed is the adapter position of the tapped item.
     */
    var couponCB:((CouponListVo.DataBean,currentIndex:Int)->Unit)?=null
    var likeCB:((VideoItemBean,currentIndex:Int)->Unit)?=null
    var commentCB:((VideoItemBean,currentIndex:Int)->Unit)?=null
    var shareCB:((VideoItemBean)->Unit)?=null

    override fun bindView(vb: PagerItemVideioBinding, data: VideoItemBean, position: Int) {
        vb.tvName.text=data.gamename_a ?:""
        val gamename_b=data.gamename_b
        // Normalises the separator, e.g. "RPG • Card" becomes "RPG·Card", and with gamename_b "X"
        // the genre line reads "X  RPG·Card".
        val genre= data.genre_str?.replace(" • ","·") ?:""
        if (!gamename_b.isNullOrEmpty()){
            vb.tvGenre.text="$gamename_b  $genre"
        }else{
            vb.tvGenre.text=genre
        }

        // Visibility is reset before the game_type check so every branch below starts from the
        // summary shown and all tags hidden.
        vb.tvDes.isVisible=true
        vb.tvTag1.isInvisible=true
        vb.tvTag2.isInvisible=true
        vb.tvTag3.isInvisible=true
        if (data.game_type==1){
            val game_labels=data.game_labels
            if (!game_labels.isNullOrEmpty()){
                vb.tvDes.isInvisible=true
                // Only labels at positions 1, 2 and 3 fill the three tag views; position 0 and
                // anything past 3 are not shown, while the summary stays hidden whenever the label
                // list is non-empty.
                for ((index,item) in game_labels.withIndex()){
                    when(index){
                        1->{
                            vb.tvTag1.isVisible=true
                            vb.tvTag1.text=item.label_name ?:""
                        }
                        2->{
                            vb.tvTag2.isVisible=true
                            vb.tvTag2.text=item.label_name ?:""
                        }
                        3->{
                            vb.tvTag3.isVisible=true
                            vb.tvTag3.text=item.label_name ?:""
                        }
                    }
                }
            }
        }

        vb.vAction.setOnClickListener {
            FragmentHolderActivity.startFragmentInActivity(
                vb.root.context,
                NewGameDetailInfoFragment.newInstance(data.gameid?:0,data.game_type?:1)
            )
        }

        // Liking is allowed only while is_favorite is 0, and the same test picks the empty or
        // filled like icon.
        vb.tvActionLike.isEnabled= data.is_favorite==0
        vb.tvActionLike.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ResourcesCompat.getDrawable(
                vb.root.context.resources,
                if (data.is_favorite==0) R.mipmap.video_action_like
                else R.mipmap.video_action_liked,
                null
            ),
            null,
            null
        )

        val vo=data.toGameInfo()
        // A null gameid maps to -1 for the download listener, while the detail page below uses 0.
        val downLoadListener= getDownloadListener(data.gameid?:-1,vb.tvDownload)
        OneKeyDownloadHelper.resumeState(vb.tvDownload,vo,downLoadListener)
        vb.tvDownload.setOnClickListener {
            OneKeyDownloadHelper.clickDownload(vb.root.context,vo,downLoadListener)
            OneKeyDownloadHelper.resumeState(vb.tvDownload,vo,downLoadListener)
        }

        GlideUtils.loadRoundImage(
            vb.root.context,
            data.gameicon,
            vb.ivIcon
        )
        vb.tvDes.text=data.game_summary ?:""
        vb.tvActionComment.text=data.comment_count.toString()
        vb.tvActionLike.text=data.favorite_count.toString()

        // without coupons of its own, the item falls back to the shared coupon list
        val coupon_list=data.coupon_list
        val isCouponEmpty=coupon_list.isNullOrEmpty()
        if (isCouponEmpty){
            if (couponList.isEmpty()){
                vb.coupon1.isVisible=false
                vb.coupon2.isVisible=false
            }else{
                vb.coupon1.isVisible=true
                if (couponList.size>1){
                    vb.coupon2.isVisible=true
                    val secondCoupon= couponList[1]
                    vb.tvC22.text="${secondCoupon.amount}"
                    vb.tvC23.text=secondCoupon.use_cdt_2
                    // Status 10 picks the stacked already-claimed label; any other status shows
                    // the claim-and-download label.
                    vb.tvC24.text=if (secondCoupon.status==10) "已\n领\n取" else "领\n取\n下\n载"
                    // Claiming a coupon also starts the game download without prompting, refreshes
                    // the button, then hands the coupon to couponCB.
                    vb.tvC24.setOnClickListener {
                        OneKeyDownloadHelper.clickDownloadSilently(vb.root.context,vo,downLoadListener)
                        OneKeyDownloadHelper.resumeState(vb.tvDownload,vo,downLoadListener)
                        couponCB?.invoke(secondCoupon,position)
                    }
                }else{
                    vb.coupon2.isVisible=false
                }

                val firstCoupon= couponList[0]
                vb.tvC2.text="${firstCoupon.amount}"
                vb.tvC3.text=firstCoupon.use_cdt_2
                vb.tvC4.text=if (firstCoupon.status==10) "已\n领\n取" else "领\n取\n下\n载"
                vb.tvC4.setOnClickListener {
                    OneKeyDownloadHelper.clickDownloadSilently(vb.root.context,vo,downLoadListener)
                    OneKeyDownloadHelper.resumeState(vb.tvDownload,vo,downLoadListener)
                    couponCB?.invoke(firstCoupon,position)
                }
            }
        }else{
            vb.coupon1.isVisible=true
            if ((coupon_list?.size ?: 0)>1){
                vb.coupon2.isVisible=true
                coupon_list?.get(1)?.let{ coupon ->
                    vb.tvC22.text="${coupon.amount}"
                    vb.tvC23.text=coupon.use_cdt_2
                    vb.tvC24.text=if (coupon.status==10) "已\n领\n取" else "领\n取\n下\n载"
                    vb.tvC24.setOnClickListener {
                        OneKeyDownloadHelper.clickDownloadSilently(vb.root.context,vo,downLoadListener)
                        OneKeyDownloadHelper.resumeState(vb.tvDownload,vo,downLoadListener)
                        couponCB?.invoke(coupon,position)
                    }
                }
            }else{
                vb.coupon2.isVisible=false
            }

            coupon_list?.get(0)?.let { coupon ->
                vb.tvC2.text="${coupon.amount}"
                vb.tvC3.text=coupon.use_cdt_2
                vb.tvC4.text=if (coupon.status==10) "已\n领\n取" else "领\n取\n下\n载"
                vb.tvC4.setOnClickListener {
                    OneKeyDownloadHelper.clickDownloadSilently(vb.root.context,vo,downLoadListener)
                    OneKeyDownloadHelper.resumeState(vb.tvDownload,vo,downLoadListener)
                    couponCB?.invoke(coupon,position)
                }
            }
        }

        vb.tvActionShare.setOnClickListener {
            OneKeyDownloadHelper.resumeState(vb.tvDownload,vo,downLoadListener)
            shareCB?.invoke(data)
        }
        vb.tvActionComment.setOnClickListener {
            OneKeyDownloadHelper.resumeState(vb.tvDownload,vo,downLoadListener)
            commentCB?.invoke(data,position)
        }
        vb.tvActionLike.setOnClickListener {
            OneKeyDownloadHelper.resumeState(vb.tvDownload,vo,downLoadListener)
            likeCB?.invoke(data,position)
        }

        // isCouponEmpty is captured at bind time, so a page that fell back to the shared list
        // opens the general coupon screen, while one with its own coupons opens the game detail
        // page.
        vb.vActionCoupon.setOnClickListener {
            if (isCouponEmpty){
                FragmentHolderActivity.startFragmentInActivity(
                    vb.root.context,CouponFragment.newInstance(false)
                )
            }else{
                FragmentHolderActivity.startFragmentInActivity(
                    vb.root.context,
                    NewGameDetailInfoFragment.newInstance(data.gameid?:0,data.game_type?:1)
                )
            }
        }
        // Flips the shared flag, then swaps the icon and pauses or resumes the danmaku view to
        // match the new value.
        vb.ivDanMuSwitch.setOnClickListener{
            OneKeyDownloadHelper.resumeState(vb.tvDownload,vo,downLoadListener)
            isDMOpen=!isDMOpen
            if (isDMOpen){
                vb.ivDanMuSwitch.setImageResource(R.mipmap.video_danmu_open)
                vb.dmView.resume()
            }else{
                vb.ivDanMuSwitch.setImageResource(R.mipmap.video_danmu_close)
                vb.dmView.pause()
            }
        }
        // A null video_url becomes an empty source; looping makes the clip restart on its own.
        vb.player.setUp(
            JZDataSource(data.video_url ?: "").apply { looping = true }, 0
        )
        // The poster frame URL is built from gameid, so the poster depends only on the game id and
        // not on the video URL.
        vb.player.posterImageView?.let {
            GlideLoadHelper.load(it.context,
                "http://mp4.media.example/frame/${data.gameid}.jpeg",
                it, 2
            )
        }
    }

    /**
     * Reuses the listener OneKeyDownloadHelper already holds for this game id and rebinds it to
     * the given text view, so an ongoing download keeps updating the current button; when none
     * exists, a new HolderDL for the id and view is created.
     */
    private fun getDownloadListener(
        gameId:Int,
        tv:TextView
    ):HolderDL{
        return OneKeyDownloadHelper.getDL(gameId)?.apply {
            bindText(tv)
        }?: object : HolderDL(gameId, tv) {}
    }

}
