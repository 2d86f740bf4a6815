/*
 * Stand-in server calls of the search pages (JPSearchActivity): games found by keyword (name or
 * genre) per search type, paged, and the hot list. Games come from games.json; which games have
 * gifts (type 2), activities (3) or new servers (4) comes from search.json; the hot list is the
 * ten games with the highest "hot".
 * The search history is kept by the app (SearchVM), not here.
 */
package com.sy277.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object SearchApi : ApiArea {
    private val nameKeys = listOf("gamename", "gamename_a", "gamename_b", "genre_str", "genre_name")

    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "search" to { c -> search(c) },
        "search_hot" to { c -> c.ok(hot(c.server)) },
    )

    /** All game records; games.json is a list or holds one under "games"/"list". */
    fun games(server: ApiServer): List<JsonObject> {
        val d = server.data("games")
        val arr: JsonArray = if (d.isJsonArray) d.asJsonArray
        else (d.asJsonObject["games"] ?: d.asJsonObject["list"]).asJsonArray
        return arr.map { it.asJsonObject }
    }

    private fun ids(e: JsonElement?): List<String> = e?.asJsonArray?.map { it.asString } ?: emptyList()

    private fun hot(server: ApiServer) = games(server).sortedByDescending { it["hot"]?.asInt ?: 0 }.take(10)

    private fun search(c: ApiCall): Any? {
        val kw = c["kw"]?.trim().orEmpty()
        if (kw.isEmpty()) return c.fail("请输入搜索内容")
        val type = c["type"]?.toIntOrNull() ?: 1
        val page = (c["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val size = (c["pagecount"]?.toIntOrNull() ?: 12).coerceIn(1, 100)
        val only = if (type == 1) null else ids(c.server.data("search").asJsonObject["types"]?.asJsonObject?.get("$type")).toSet()
        val found = games(c.server).filter { g ->
            (only == null || g["gameid"].asString in only) && nameKeys.any { k ->
                g[k]?.takeIf { it.isJsonPrimitive }?.asString?.contains(kw, ignoreCase = true) == true
            }
        }
        return c.ok(found.drop((page - 1) * size).take(size))
    }
}
