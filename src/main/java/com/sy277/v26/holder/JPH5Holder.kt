/*
 * Binds an H5DataVo into a JPH5Layout and gives it a click callback. Detail taps open the game
 * page through the host fragment. Play taps act only when a fragment is attached and a user is
 * logged in, and they open the game in BrowserActivity.
 */
package com.sy277.v26.holder

import android.content.Context
import android.view.View

import com.sy277.app.R
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.v26.widget.JPH5Layout

class JPH5Holder(c: Context) : AbsItemHolder<H5DataVo, JPH5VH>(c) {

    override fun getLayoutResId(): Int {
        return R.layout.item_jp_h5
    }

    override fun createViewHolder(view: View?): JPH5VH {
        return JPH5VH(view)
    }

    override fun onBindViewHolder(holder: JPH5VH?, item: H5DataVo) {
        holder?.vb?.jp?.run {
            setCb(object : JPH5Layout.OnClickCallback {
                override fun detail(info: GameInfoVo) {
                    if (_mFragment != null) {
                        _mFragment!!.goGameDetail(info.gameid, info.game_type)
                    }
                }

                override fun play(info: GameInfoVo) {
                    val userInfo = UserInfoModel.getInstance().getUserInfo()
                    if (_mFragment != null && userInfo != null) {
                        // When game_download_url is null, a token-login address is built instead.
                        // Its query carries the game id, the user's tgid, uid and token, and the
                        // fixed values comefrom=1 and from_type=1.
                        val url = info.game_download_url
                                ?: ("https://sdk.h5portal.example/index.php/H5sdk/token_login" + "?gameid=" + info.getGameid() + "&tgid=" + userInfo.getTgid() + "&uid=" + userInfo.getUid() + "&token=" + userInfo.getToken() + "&comefrom=1" + "&from_type=1")
                        BrowserActivity.newInstance(
                            _mFragment!!.activity,
                            url,
                            true,
                            info.gamename_a,
                            info.getGameid().toString()
                        )
                    }
                }
            })
            setData(item)
        }
    }
}
