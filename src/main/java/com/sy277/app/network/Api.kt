package com.sy277.app.network

import com.google.gson.Gson
import com.sy277.app.core.data.model.BaseVo
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * The one API address (system property "sy277.api", set by tests and the start command) and the
 * transport: form parameters POSTed, JSON {state, msg, data} parsed with Gson.
 */
object Api {
    @JvmStatic
    var url: String = System.getProperty("sy277.api", "http://127.0.0.1:8277/api")

    /** Added to every call while a user is signed in (uid, token). */
    var commonParams: () -> Map<String, String> = { emptyMap() }

    val gson = Gson()

    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /** Blocking call; a failed transport gives a vo with state "fail" and the error as msg. */
    fun <T : BaseVo> call(params: Map<String, String>, type: Class<T>): T {
        return try {
            val form = FormBody.Builder()
            (commonParams() + params).forEach { (k, v) -> form.add(k, v) }
            client.newCall(Request.Builder().url(url).post(form.build()).build()).execute().use {
                gson.fromJson(it.body!!.string(), type)
            }
        } catch (e: Exception) {
            type.getDeclaredConstructor().newInstance().apply {
                state = "fail"
                msg = e.message ?: e.javaClass.simpleName
            }
        }
    }
}
