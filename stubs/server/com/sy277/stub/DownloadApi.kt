package com.sy277.stub

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.util.Random
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Download area: the game files the download button fetches (GET /files/<gameid>.apk, a small
 * APK-shaped zip for each game of games.json, Range answered with 206) and the resume report,
 * counted per user and game in downloads.json.
 */
object DownloadApi : ApiArea {
    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "game_download_resume" to { c ->
            val gameid = c["gameid"]
            if (gameid == null) c.fail("gameid missing") else {
                val all = c.server.data("downloads").asJsonObject
                val uid = c.user?.get("uid")?.asString ?: "0"
                val mine = all.getAsJsonObject(uid) ?: JsonObject().also { all.add(uid, it) }
                mine.addProperty(gameid, (mine[gameid]?.asInt ?: 0) + 1)
                c.ok()
            }
        },
    )

    /** Where the file of one game is served. */
    fun fileUrl(server: ApiServer, gameid: Int) = server.url.removeSuffix("/api") + "/files/$gameid.apk"

    fun serve(server: ApiServer, ex: HttpExchange) {
        val id = ex.requestURI.path.substringAfterLast('/').removeSuffix(".apk").toIntOrNull()
        val game = synchronized(server) {
            server.data("games").asJsonArray.map { it.asJsonObject }.firstOrNull { it["gameid"].asInt == id }
        }
        if (game == null) {
            ex.sendResponseHeaders(404, -1)
            ex.close()
            return
        }
        val bytes = apk(game)
        val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
        ex.sendResponseHeaders(if (from > 0) 206 else 200, (bytes.size - from).toLong())
        ex.responseBody.use { it.write(bytes, from, bytes.size - from) }
    }

    /** The same bytes on every request, so that a resumed download fits the part it has. */
    private fun apk(game: JsonObject): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("assets/game.json").apply { time = 0 })
            zip.write(game.toString().toByteArray())
            zip.putNextEntry(ZipEntry("classes.dex").apply { time = 0 })
            zip.write(ByteArray(256 * 1024).also { Random(game["gameid"].asLong).nextBytes(it) })
        }
        return out.toByteArray()
    }
}
