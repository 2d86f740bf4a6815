/*
 * Holds one game entry of a limited-time discount recommendation, with helpers that format its
 * discount as text and a conversion to GameInfoVo. Numeric fields arrive as strings and are parsed
 * only in toGameInfo.
 */
package com.sy277.app1.model.main.recommend

import com.sy277.app.core.data.model.game.GameInfoVo

class LimitDiscountContainerDataGameVo {

    var client_package_name: String? = ""
    var client_size: String? = ""
    var client_type: String? = ""
    var client_version_code: String? = ""
    var client_version_name: String? = ""
    var coupon_amount: Int? = 0
    var coupon_list: List<CouponInfoVo>? = null
    var discount: Double? = 10.0//折扣
    var flash_discount: Double? = 10.0
    var game_download_url: String? = null
    var game_labels: List<RecommendLabel>? = ArrayList()
    var game_summary: String? = ""
    var game_type: String? = ""
    var gameicon: String? = ""
    var pic: String? = ""
    var gameid: String? = ""
    var gamename: String? = ""
    var gamename_a: String? = ""
    var gamename_b: String? = ""
    var gameshort: String? = ""
    var genre_str: String? = ""
    var has_coupon: Int? = 0
    var hide_discount_label: Int? = 0
    var is_flash: Int? = 0
    var need_split_apk: String? = null
    var offline: Int? = 0
    var online_time: String? = ""
    var payrate: String? = ""
    var video_pic: String? = ""
    var video_url: String? = ""
    var flash_discount_endtime: String? = ""
    var flash_type: String? = ""


    /**
     * Uses flash_discount only when is_flash is exactly 1 and discount otherwise. A null value
     * prints as "null", not as a number.
     */
    fun getDisount1(): String {
        if (is_flash == 1) {
            return flash_discount.toString()
        }
        return discount.toString()
    }

    fun getDisount2(): String {
        // Prefers flash_discount whatever is_flash says, so 7.5 gives 100 - 75 = "优惠25%". If both
        // values are null it falls back to 10.0, which gives "优惠0%".
        return "优惠${100 - (10 * (flash_discount ?: discount ?: 10.0)).toInt()}%"
    }

    fun getDisount3(): String {
        // Follows the same formula but reads only discount, so 8.0 gives "优惠20%".
        return "优惠${100 - (10 * (discount ?: 10.0)).toInt()}%"
    }

    /**
     * Copies only the fields needed to identify, show and download the game. A null or unparsable
     * gameid or game_type becomes -1, a bad client_size becomes 0.0 and a bad need_split_apk
     * becomes 1. gamename is stored in gamename_a.
     */
    fun toGameInfo(): GameInfoVo {
        val gameInfoVo = GameInfoVo()
        gameInfoVo.gameid =
            gameid?.toIntOrNull() ?: -1
        gameInfoVo.game_download_url = game_download_url
        gameInfoVo.client_package_name = client_package_name
        gameInfoVo.client_size = client_size?.toDoubleOrNull() ?: 0.0
        gameInfoVo.game_type = game_type?.toIntOrNull() ?: -1
        gameInfoVo.need_split_apk =
            need_split_apk?.toIntOrNull() ?: 1
        gameInfoVo.gameicon = gameicon
        gameInfoVo.gamename_a = gamename
        return gameInfoVo
    }
}
