/*
 * The welfare centre's calls: each user's sign-in days (one sign-in a day, by the real clock), the
 * day row around today, and the activity list paged by 12, newest first. Data: fuli.json.
 */
package com.sy277.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object FuliApi : ApiArea {
    private const val PAGE = 12

    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "fuli_sign_info" to { c -> signed(c) { _, uid -> c.ok(state(c, uid)) } },
        "fuli_sign" to { c ->
            signed(c) { days, uid ->
                val today = LocalDate.now().toString()
                if (days.any { it.asString == today }) c.fail("今日已签到，明天再来吧")
                else {
                    days.add(today)
                    c.ok(state(c, uid), "签到成功")
                }
            }
        },
        "activity_list" to { c ->
            val page = c["page"]?.toIntOrNull() ?: 1
            val all = data(c)["activities"].asJsonArray.map { it.asJsonObject }
                .sortedByDescending { it["fabutime"].asString.toLong() }
            c.ok(all.drop((page - 1).coerceAtLeast(0) * PAGE).take(PAGE))
        },
    )

    private fun data(c: ApiCall) = c.server.data("fuli").asJsonObject

    /** Runs [block] with the signed-in user's sign-in days (kept in fuli.json by uid). */
    private fun signed(c: ApiCall, block: (JsonArray, String) -> Any?): Any? {
        val uid = c.user?.get("uid")?.asString ?: return c.fail("请先登录")
        val signs = data(c)["signs"].asJsonObject
        if (!signs.has(uid)) signs.add(uid, JsonArray())
        return block(signs[uid].asJsonArray, uid)
    }

    private fun state(c: ApiCall, uid: String): Map<String, Any> {
        val signs = data(c)["signs"].asJsonObject
        val days = signs[uid].asJsonArray.map { LocalDate.parse(it.asString) }.toSet()
        val today = LocalDate.now()
        val reward = data(c)["reward"].asInt
        var d = if (today in days) today else today.minusDays(1)
        var continueDays = 0
        while (d in days) {
            continueDays++
            d = d.minusDays(1)
        }
        val row = (-3L..3L).map {
            val day = today.plusDays(it)
            val type = if (it == 0L) 3 else if (it < 0 && day !in days) 1 else 2
            mapOf("type" to type, "date" to day.format(DateTimeFormatter.ofPattern("MM.dd")), "isSign" to (day in days), "reward" to reward)
        }
        return mapOf(
            "total" to signs.entrySet().count { e -> e.value.asJsonArray.any { it.asString == today.toString() } },
            "continueDays" to continueDays,
            "totalDays" to days.size,
            "isTodaySign" to (today in days),
            "days" to row,
        )
    }
}
