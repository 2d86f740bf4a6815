/*
 * Holds one video feed entry as parsed from the server and turns it into a GameInfoVo for screens
 * that take one; only the id, first name, icon and type are carried over.
 */
package com.sy277.v21.data

import com.sy277.app.core.data.model.coupon.CouponListVo
import com.sy277.app.core.data.model.game.GameInfoVo

/** A video feed item: its game, video, counts and coupons. */
class VideoItemBean {
    var gameid: Int? = null
    var gamename_a: String? = null
    var gamename_b: String? = null
    var gameicon: String? = null
    var genre_str: String? = null
    var game_type: Int? = null
    var game_summary: String? = null
    var game_labels: List<GameInfoVo.GameLabelsBean>? = null
    var video_url: String? = null
    var is_favorite: Int? = 0
    var favorite_count: Int? = 0
    var comment_count: Int? = 0
    var coupon_list: List<CouponListVo.DataBean>? = null

    fun toGameInfo(): GameInfoVo = GameInfoVo().also {
        // A missing id becomes -1 and a missing type 1, so an entry with no gameid gives a
        // GameInfoVo with gameid -1 and game_type 1.
        it.gameid = gameid ?: -1
        it.gamename_a = gamename_a
        it.gameicon = gameicon
        it.game_type = game_type ?: 1
    }
}
