/*
 * The game centre's calls: genres, the game list (games.json filtered by type, genre, keyword and
 * activity, ordered hot/newest/discount, paged) and the mini-game list (by category, paged).
 * Extra data of this area (genres, games with activities, news rows, mini games) is in
 * gamecenter.json.
 */
package com.sy277.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object GameCenterApi : ApiArea {

    private fun center(c: ApiCall) = c.server.data("gamecenter").asJsonObject

    private fun <T> page(list: List<T>, c: ApiCall): List<T> {
        val size = c["pagecount"]?.toIntOrNull() ?: 12
        val page = c["page"]?.toIntOrNull() ?: 1
        return list.drop((page - 1) * size).take(size)
    }

    private fun JsonObject.num(key: String) = this[key]?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0

    private fun JsonObject.text() = listOf("gamename_a", "gamename_b", "game_summary").joinToString(" ") {
        this[it]?.asString ?: ""
    } + (this["game_labels"] as? JsonArray)?.joinToString(" ") { it.asJsonObject["label_name"].asString }

    /** games.json records with this area's news rows added. */
    private fun games(c: ApiCall): List<JsonObject> {
        val news = center(c)["news"].asJsonObject
        return c.server.data("games").asJsonArray.map { g ->
            g.asJsonObject.deepCopy().also { it.add("newslist", news[it["gameid"].asString] ?: JsonArray()) }
        }
    }

    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "game_genre_list" to { c -> c.ok(center(c)["genres"]) },
        "gamelist" to { c ->
            val hd = center(c)["has_hd"].asJsonArray.map { it.asInt }
            var list = games(c).filter { g ->
                (c["game_type"] == null || g["game_type"].asString == c["game_type"]) &&
                    (c["genre_id"] == null || g["genre_ids"].asJsonArray.any { it.asString == c["genre_id"] }) &&
                    (c["kw"] == null || g.text().contains(c["kw"]!!, ignoreCase = true)) &&
                    (c["has_hd"] != "1" || g["gameid"].asInt in hd)
            }
            list = when (c["order"]) {
                "hot" -> list.sortedByDescending { it.num("hot") }
                "newest" -> list.sortedByDescending { it.num("online_time") }
                "discount" -> list.filter { it.num("discount") in 0.01..9.99 }.sortedBy { it.num("discount") }
                else -> list
            }
            c.ok(page(list, c))
        },
        "get_minigame_list" to { c ->
            val all = center(c)["minigames"].asJsonArray.map { it.asJsonObject }
            val list = all.filter { c["category_name"] == null || it["category"].asString == c["category_name"] }
            c.ok(mapOf("category_list" to all.map { it["category"].asString }.distinct(), "list" to page(list, c)))
        },
    )
}
