/*
 * The VIP pages' calls: each user's VIP state and records, and VIP coupons with their receive
 * times (0: not received). Data: vip.json, by uid; a user not listed has no VIP.
 */
package com.sy277.stub

import com.google.gson.JsonObject

object VipApi : ApiArea {
    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "vip_info" to { c ->
            vip(c) { v ->
                mapOf(
                    "level" to (v["level"]?.asInt ?: 0),
                    "end_time" to v["end_time"]?.asLong,
                    "records" to v["records"]?.asJsonArray?.map { it.asJsonObject }?.sortedByDescending { it["time"].asLong },
                )
            }
        },
        "vip_coupon_list" to { c ->
            vip(c) { v ->
                val list = v["coupons"]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
                mapOf("list" to list.sortedWith(compareBy<JsonObject> { it["receive_time"].asLong == 0L }.thenByDescending { it["receive_time"].asLong }))
            }
        },
    )

    private fun vip(c: ApiCall, answer: (JsonObject) -> Any?): Any? {
        val uid = c.user?.get("uid")?.asString ?: return c.fail("请先登录")
        return c.ok(answer(c.server.data("vip").asJsonObject[uid]?.asJsonObject ?: JsonObject()))
    }
}
