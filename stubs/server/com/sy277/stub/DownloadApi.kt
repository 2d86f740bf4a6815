package com.sy277.stub

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.nio.file.Files
import java.util.Random
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * Download area: the game files the download button fetches (GET /files/<gameid>.apk, a small
 * APK for each game of games.json whose manifest names the game's package, Range answered with
 * 206), the page of each H5 game (GET /h5/<gameid>), the address and package of every game an
 * answer carries, and the resume report, counted per user and game in downloads.json.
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

    private fun game(server: ApiServer, id: String?) = synchronized(server) {
        server.data("games").asJsonArray.map { it.asJsonObject }.firstOrNull { it["gameid"].asString == id }
    }

    /** Each game of games.json in an answer (its gameid and gamename_a) gets its package and download address. */
    fun addAddresses(server: ApiServer, answer: JsonElement): JsonElement {
        val games = synchronized(server) { server.data("games").asJsonArray.map { it.asJsonObject }.associateBy { it["gameid"].asString } }
        fun add(e: JsonElement) {
            if (e.isJsonArray) e.asJsonArray.forEach(::add)
            if (!e.isJsonObject) return
            val o = e.asJsonObject
            o.entrySet().forEach { add(it.value) }
            val game = (o["gameid"] as? JsonPrimitive)?.asString?.takeIf { o.has("gamename_a") }?.let(games::get) ?: return
            val id = game["gameid"].asInt
            o.addProperty("client_package_name", game["client_package_name"].asString)
            o.addProperty("game_download_url", if (game["game_type"].asInt == 3) server.url.removeSuffix("/api") + "/h5/$id" else fileUrl(server, id))
        }
        return answer.also(::add)
    }

    /** GET /h5/<gameid>: the plain page of an H5 game, its name as the title. */
    fun page(server: ApiServer, ex: HttpExchange) {
        val game = game(server, ex.requestURI.path.substringAfterLast('/'))?.takeIf { it["game_type"].asInt == 3 }
        (game?.let { Page(it["gamename_a"].asString, "") } ?: Page("未找到", "没有这个H5游戏。", 404)).send(ex)
    }

    fun serve(server: ApiServer, ex: HttpExchange) {
        val game = game(server, ex.requestURI.path.substringAfterLast('/').removeSuffix(".apk"))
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

    private val manifests = HashMap<String, ByteArray>()

    /** The compiled manifest naming the package, written by aapt (as the build runs it) once per package. */
    private fun manifest(pkg: String): ByteArray = synchronized(manifests) {
        manifests.getOrPut(pkg) {
            val dir = Files.createTempDirectory("apk").toFile()
            dir.resolve("AndroidManifest.xml").writeText("<manifest package=\"$pkg\"/>")
            val apk = dir.resolve("m.apk")
            ProcessBuilder("aapt", "package", "-f", "-M", "$dir/AndroidManifest.xml", "-F", apk.path).inheritIO().start().waitFor()
            ZipFile(apk).use { it.getInputStream(it.getEntry("AndroidManifest.xml")).readBytes() }.also { dir.deleteRecursively() }
        }
    }

    /** The same bytes on every request, so that a resumed download fits the part it has. */
    private fun apk(game: JsonObject): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("AndroidManifest.xml").apply { time = 0 })
            zip.write(manifest(game["client_package_name"].asString))
            zip.putNextEntry(ZipEntry("assets/game.json").apply { time = 0 })
            zip.write(game.toString().toByteArray())
            zip.putNextEntry(ZipEntry("classes.dex").apply { time = 0 })
            zip.write(ByteArray(256 * 1024).also { Random(game["gameid"].asLong).nextBytes(it) })
        }
        return out.toByteArray()
    }
}
