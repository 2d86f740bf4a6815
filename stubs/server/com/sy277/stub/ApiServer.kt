/*
 * Stand-in for the app's API server (the real one cannot be had here). It listens on loopback
 * only, reads its data files (stubs/server/data, one JSON file each) into memory (each server its own copy) and
 * answers every call the app makes with {state, msg, data}, doing the real work per call.
 * Each area keeps its calls in its own <Area>Api file, listed in `areas` below.
 */
package com.sy277.stub

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One area of the API: call name -> handler. */
interface ApiArea {
    val calls: Map<String, (ApiCall) -> Any?>
}

/** A call as the server sees it; a handler returns ok(data) or fail(msg). */
class ApiCall(val params: Map<String, String>, val server: ApiServer) {
    operator fun get(key: String): String? = params[key]

    /** The signed-in user that uid and token name, or null. */
    val user: JsonObject?
        get() = server.data("users").asJsonArray.map { it.asJsonObject }.firstOrNull {
            it["uid"].asString == params["uid"] && it["token"]?.asString == params["token"]
        }

    fun ok(data: Any? = null, msg: String = "ok"): Map<String, Any?> = mapOf("state" to "ok", "msg" to msg, "data" to data)

    fun fail(msg: String): Map<String, Any?> = mapOf("state" to "fail", "msg" to msg)
}

/** A web page, not JSON: [title] as its title and heading, [text] its paragraph. */
class Page(val title: String, val text: String, val status: Int = 200) {
    fun send(ex: HttpExchange) {
        val out = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1><p>$text</p></body></html>".toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        ex.sendResponseHeaders(status, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }
}

class ApiServer private constructor(private val http: HttpServer) {

    private val files = HashMap<String, JsonElement>()

    /** The API address the app is pointed at. */
    val url: String
        get() = "http://127.0.0.1:${http.address.port}/api"

    /** The in-memory data of one data file, by its name without .json; handlers may change it. */
    @Synchronized
    fun data(name: String): JsonElement = files.getOrPut(name) {
        JsonParser.parseString(File(dataDir, "$name.json").readText())
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val query = listOfNotNull(ex.requestURI.rawQuery, body).joinToString("&")
        val params = query.split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val call = ApiCall(params, this)
        val handler = areas.firstNotNullOfOrNull { it.calls[params["api"]] }
        val answer = try {
            synchronized(this) { handler?.invoke(call) ?: call.fail("unknown api ${params["api"]}") }
        } catch (e: Exception) {
            call.fail(e.toString())
        }
        if (answer is Page) return answer.send(ex)
        val out = gson.toJson(DownloadApi.addAddresses(this, gson.toJsonTree(answer))).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    companion object {
        private val gson = Gson()

        /** Each area of the API, one line each. */
        private val areas: List<ApiArea> = listOf(
            ExchangeApi,
            StyleApi,
            SearchApi,
            AccountApi,
            PlusApi,
            BankApi,
            FuliApi,
            VipApi,
            DownloadApi,
            GameApi,
            MiluApi,
            UserApi,
            SdkApi,
            GameCenterApi,
            GameListsApi,
            ServiceApi,
        )

        var dataDir = File(System.getProperty("sy277.stub.data", "stubs/server/data"))

        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): ApiServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = ApiServer(http)
            http.createContext("/") { server.handle(it) }
            http.createContext("/files/") { DownloadApi.serve(server, it) }
            http.createContext("/h5/") { DownloadApi.page(server, it) }
            http.start()
            return server
        }

        /** The README start: `java ... com.sy277.stub.ApiServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8277)
            println("stand-in API server at ${server.url}")
        }
    }
}
