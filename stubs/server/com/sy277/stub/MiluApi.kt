package com.sy277.stub

/**
 * The home page (data/milu.json): banner and ad slots as kept there, each game section's game ids
 * looked up in games.json, and each genre with its number of games.
 */
object MiluApi : ApiArea {
    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "get_milu_index" to { c ->
            val page = c.server.data("milu").asJsonObject
            val games = c.server.data("games").asJsonArray.map { it.asJsonObject }
            val byId = games.associateBy { it["gameid"].asInt }
            val data = mutableMapOf<String, Any?>(
                "slider_list" to page["slider_list"],
                "milu_table_plaque_1" to page["milu_table_plaque_1"],
            )
            page["sections"].asJsonObject.entrySet().forEach { (name, ids) ->
                data[name] = mapOf("list" to ids.asJsonArray.mapNotNull { byId[it.asInt] })
            }
            data["milu_index_recommend_genre"] = mapOf("list" to page["genres"].asJsonArray.map { g ->
                val id = g.asJsonObject["genre_id"].asInt
                g.asJsonObject.deepCopy().apply {
                    addProperty("game_count", games.count { it["genre_ids"]?.asJsonArray?.any { x -> x.asInt == id } == true })
                }
            })
            c.ok(data)
        },
    )
}
