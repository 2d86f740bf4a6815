/*
 * Ranks, the H5 block, limited-free games and the video feed, over games.json; this area's own
 * data (games each user played, limited-free coupons and claims, videos and likes) is in
 * gamelists.json.
 */
package com.sy277.stub

import com.google.gson.Gson
import com.google.gson.JsonObject

object GameListsApi : ApiArea {

    private fun own(c: ApiCall) = c.server.data("gamelists").asJsonObject

    private fun games(c: ApiCall) = c.server.data("games").asJsonArray.map { it.asJsonObject }

    private fun JsonObject.num(key: String) = this[key]?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0

    /** The limited-free games with their coupons; status 1: the signed-in user can claim it. */
    private fun limitFree(c: ApiCall): List<Map<String, Any?>> {
        val claimed = c.user?.let { own(c)["claims"].asJsonObject[it["uid"].asString] }?.asJsonArray?.map { it.asInt } ?: emptyList()
        val byId = games(c).associateBy { it["gameid"].asInt }
        return own(c)["limit_free"].asJsonArray.map { it.asJsonObject }.map { lf ->
            val g = byId.getValue(lf["gameid"].asInt)
            val coupons = lf["coupons"].asJsonArray.map { it.asJsonObject }.map { cp ->
                mapOf("coupon_id" to cp["coupon_id"].asInt, "amount" to cp["amount"].asString, "use_cdt" to cp["use_cdt"].asString,
                    "status" to if (cp["coupon_id"].asInt in claimed) 0 else 1)
            }
            mapOf("gameid" to g["gameid"].asString, "gamename" to g["gamename_a"].asString, "gamename_a" to g["gamename_a"].asString,
                "gamename_b" to g["gamename_b"]?.asString, "gameicon" to g["gameicon"].asString, "genre_str" to g["genre_str"].asString,
                "game_type" to g["game_type"].asString, "online_time" to java.text.SimpleDateFormat("MM-dd").format(g.num("online_time").toLong() * 1000),
                "coupon_amount" to coupons.sumOf { (it["amount"] as String).toInt() }, "coupon_list" to coupons)
        }
    }

    /** Claims the coupons for the signed-in user. */
    private fun claim(c: ApiCall, ids: List<Int>): Any {
        val uid = c.user?.get("uid")?.asString ?: return c.fail("请先登录")
        val claims = own(c)["claims"].asJsonObject
        val mine = claims[uid]?.asJsonArray ?: com.google.gson.JsonArray().also { claims.add(uid, it) }
        val todo = ids.filter { id -> mine.none { it.asInt == id } }
        if (todo.isEmpty()) return c.fail("已领取")
        todo.forEach { mine.add(it) }
        return c.ok(msg = "领取成功")
    }

    /** The uid's list in one of this area's per-user maps, made on first use. */
    private fun mine(c: ApiCall, map: String, uid: String) = own(c)[map].asJsonObject.let { m ->
        m[uid]?.asJsonArray ?: com.google.gson.JsonArray().also { m.add(uid, it) }
    }

    /** The video feed with the user's likes and claimed coupons (status 10). */
    private fun videos(c: ApiCall): Map<String, Any?> {
        val uid = c.user?.get("uid")?.asString
        val liked = uid?.let { mine(c, "likes", it).map { id -> id.asInt } }.orEmpty()
        val claimed = uid?.let { mine(c, "video_claims", it).map { id -> id.asInt } }.orEmpty()
        fun coupons(list: com.google.gson.JsonElement?) = list?.asJsonArray?.map { it.asJsonObject }?.map {
            mapOf("coupon_id" to it["coupon_id"].asInt, "amount" to it["amount"].asString, "use_cdt_2" to it["use_cdt_2"].asString,
                "status" to if (it["coupon_id"].asInt in claimed) 10 else 1)
        }
        val byId = games(c).associateBy { it["gameid"].asInt }
        val list = own(c)["videos"].asJsonArray.map { it.asJsonObject }.map { v ->
            val id = v["gameid"].asInt
            byId.getValue(id).deepCopy().apply {
                addProperty("video_url", v["video_url"].asString)
                addProperty("comment_count", v["comment_count"].asInt)
                addProperty("favorite_count", v["favorite_count"].asInt + if (id in liked) 1 else 0)
                addProperty("is_favorite", if (id in liked) 1 else 0)
                add("coupon_list", Gson().toJsonTree(coupons(v["coupons"])))
            }
        }
        return mapOf("list" to list, "coupon_list" to coupons(own(c)["shared_coupons"]))
    }

    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        // 1 新游榜 (newest), 2 热玩榜 (most played), 3 超值福利榜 (lowest discount)
        "rank_list" to { c ->
            val all = games(c)
            when (c["type"]) {
                "1" -> c.ok(all.sortedByDescending { it.num("online_time") }.take(20))
                "2" -> c.ok(all.sortedByDescending { it.num("hot") }.take(20))
                "3" -> c.ok(all.filter { it.num("discount") in 0.01..9.99 }.sortedBy { it.num("discount") }.take(20))
                else -> c.fail("榜单不存在")
            }
        },
        "h5_block" to { c ->
            val h5 = games(c).filter { it["game_type"].asInt == 3 }
            val played = c.user?.let { u -> own(c)["played"].asJsonObject[u["uid"].asString] }?.asJsonArray
                ?.mapNotNull { id -> h5.firstOrNull { it["gameid"] == id } } ?: emptyList()
            c.ok(mapOf("recommendList" to h5.sortedByDescending { it.num("hot") }, "playedList" to played))
        },
        "video_list" to { c -> c.ok(videos(c)) },
        "video_like" to { c ->
            val uid = c.user?.get("uid")?.asString
            val id = c["gameid"]?.toIntOrNull()
            when {
                uid == null -> c.fail("请先登录")
                own(c)["videos"].asJsonArray.none { it.asJsonObject["gameid"].asInt == id } -> c.fail("视频不存在")
                mine(c, "likes", uid).any { it.asInt == id } -> c.fail("已点赞")
                else -> c.ok().also { mine(c, "likes", uid).add(id) }
            }
        },
        "video_coupon" to { c ->
            val uid = c.user?.get("uid")?.asString
            val id = c["coupon_id"]?.toIntOrNull()
            val all = (own(c)["videos"].asJsonArray.flatMap { it.asJsonObject["coupons"]?.asJsonArray ?: com.google.gson.JsonArray() } +
                own(c)["shared_coupons"].asJsonArray).map { it.asJsonObject["coupon_id"].asInt }
            when {
                uid == null -> c.fail("请先登录")
                id !in all -> c.fail("代金券不存在")
                mine(c, "video_claims", uid).any { it.asInt == id } -> c.fail("已领取")
                else -> c.ok(msg = "领取成功").also { mine(c, "video_claims", uid).add(id) }
            }
        },
        "video_share" to { c ->
            val id = c["gameid"]?.toIntOrNull()
            if (own(c)["videos"].asJsonArray.none { it.asJsonObject["gameid"].asInt == id }) c.fail("视频不存在")
            else c.ok("http://localhost/stub/share/video/$id")
        },
        "limit_free_list" to { c -> c.ok(limitFree(c)) },
        "get_coupon" to { c ->
            val id = c["coupon_id"]?.toIntOrNull()
            val all = own(c)["limit_free"].asJsonArray.flatMap { it.asJsonObject["coupons"].asJsonArray.map { cp -> cp.asJsonObject["coupon_id"].asInt } }
            if (id == null || id !in all) c.fail("代金券不存在") else claim(c, listOf(id))
        },
        "get_all_coupon" to { c ->
            val lf = own(c)["limit_free"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["gameid"].asString == c["gameid"] }
            if (lf == null) c.fail("游戏不存在") else claim(c, lf["coupons"].asJsonArray.map { it.asJsonObject["coupon_id"].asInt })
        },
    )
}
