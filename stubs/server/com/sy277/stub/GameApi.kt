package com.sy277.stub

import com.google.gson.JsonObject

/**
 * Games (data/games.json): the new-games page's lists. online_time is in seconds; a game whose
 * time is still to come is open for booking, the others are released.
 */
object GameApi : ApiArea {

    private fun games(c: ApiCall) = c.server.data("games").asJsonArray.map { it.asJsonObject }

    private val JsonObject.time get() = this["online_time"]?.asLong ?: 0L

    private fun released(c: ApiCall) = games(c).filter { it.time <= System.currentTimeMillis() / 1000 }
        .sortedByDescending { it.time }

    /** One page (page from 1, pagecount a page's size) of a list. */
    fun <T> page(list: List<T>, c: ApiCall): List<T> {
        val size = c["pagecount"]?.toIntOrNull() ?: 12
        val page = c["page"]?.toIntOrNull() ?: 1
        return list.drop((page - 1) * size).take(size)
    }

    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "get_new_game_reserve" to { c ->
            c.ok(games(c).filter { it.time > System.currentTimeMillis() / 1000 }.sortedBy { it.time })
        },
        "get_new_game_first" to { c -> c.ok(page(released(c), c)) },
        // the newest 20 released games, ranked by how much they are played
        "get_week_hot_game" to { c ->
            c.ok(mapOf("list" to released(c).take(20).sortedByDescending { it["hot"]?.asInt ?: 0 }.take(10)))
        },
    )
}
