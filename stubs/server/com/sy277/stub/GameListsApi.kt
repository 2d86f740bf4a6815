/*
 * Ranks, the H5 block, limited-free games and the video feed, over games.json; this area's own
 * data (games each user played, limited-free coupons and claims, videos and likes) is in
 * gamelists.json.
 */
package com.sy277.stub

import com.google.gson.JsonObject

object GameListsApi : ApiArea {

    private fun own(c: ApiCall) = c.server.data("gamelists").asJsonObject

    private fun games(c: ApiCall) = c.server.data("games").asJsonArray.map { it.asJsonObject }

    private fun JsonObject.num(key: String) = this[key]?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0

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
    )
}
