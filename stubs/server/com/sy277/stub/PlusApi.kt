/*
 * Membership (PLUS) calls: page data, the user's level and expiry, purchase records, and buying a
 * plan through the billing stand-in. Each user's membership is kept in plus.json by uid.
 */
package com.sy277.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object PlusApi : ApiArea {
    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "get_plus_page" to ::page,
        "get_plus_day" to ::day,
        "get_plus_record" to ::record,
        "plus_buy" to ::buy,
    )

    private fun plus(call: ApiCall) = call.server.data("plus").asJsonObject

    private fun member(call: ApiCall, uid: String): JsonObject? =
        plus(call)["members"].asJsonObject[uid]?.asJsonObject

    private fun now() = System.currentTimeMillis() / 1000

    /** 2 while the higher level lasts, else 1 while the membership lasts, else 0. */
    private fun level(m: JsonObject?): Int {
        if (m == null) return 0
        val lv = m["level"]?.asInt ?: 0
        return when {
            lv >= 2 && (m["et_vip"]?.asLong ?: 0) > now() -> 2
            lv >= 1 && (m["et"]?.asLong ?: 0) > now() -> 1
            else -> 0
        }
    }

    private fun page(call: ApiCall): Any? {
        val user = call.user ?: return call.fail("请先登录")
        val plus = plus(call)
        val members = plus["members"].asJsonObject
        val count = members.keySet().count { level(members[it].asJsonObject) > 0 }
        return call.ok(
            mapOf(
                "vip_count" to count,
                "user_vip" to member(call, user["uid"].asString)?.let {
                    mapOf("vip_level" to level(it), "expiry_time" to (it["et"]?.asLong ?: 0))
                },
                "benefits_multiplier" to plus["benefits_multiplier"].asFloat,
            )
        )
    }

    private fun day(call: ApiCall): Any? {
        val user = call.user ?: return call.fail("请先登录")
        val m = member(call, user["uid"].asString)
        val lv = level(m)
        val end = if (lv == 2) m!!["et_vip"].asLong else m?.get("et")?.asLong ?: 0
        val today = java.time.LocalDate.now().toString()
        return call.ok(
            mapOf(
                "vip_level" to lv,
                "et" to (m?.get("et")?.asLong ?: 0),
                "et_vip" to (m?.get("et_vip")?.asLong ?: 0),
                "plus_day" to if (lv > 0) ((end - now() + 86399) / 86400).toInt() else 0,
                "is_get_coupon" to (m?.get("coupon_day")?.asString == today),
            )
        )
    }

    private fun record(call: ApiCall): Any? {
        val user = call.user ?: return call.fail("请先登录")
        return call.ok(member(call, user["uid"].asString)?.get("records") ?: JsonArray())
    }

    private fun buy(call: ApiCall): Any? {
        val user = call.user ?: return call.fail("请先登录")
        val uid = user["uid"].asString
        val days = call["days"]?.toIntOrNull()
        val plan = plus(call)["plans"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["days"].asInt == days } ?: return call.fail("没有该套餐")
        var m = member(call, uid)
        val price = if (m == null && plan.has("first_price")) plan["first_price"].asInt else plan["price"].asInt
        if (call["price"]?.toDoubleOrNull() != price.toDouble()) return call.fail("价格已变化，请刷新后重试")
        val orderId = "P$uid${System.nanoTime()}"
        if (!Billing.pay(orderId, price.toDouble())) return call.fail("订单未支付，会员未开通")
        if (m == null) {
            m = JsonObject().apply { addProperty("level", 0); add("records", JsonArray()) }
            plus(call)["members"].asJsonObject.add(uid, m)
        }
        val t = now()
        m.addProperty("et", maxOf(m["et"]?.asLong ?: 0, t) + days!! * 86400L)
        if ((m["level"]?.asInt ?: 0) < 1) m.addProperty("level", 1)
        m["records"].asJsonArray.add(JsonObject().apply {
            addProperty("order_id", orderId)
            addProperty("days", days)
            addProperty("price", price)
            addProperty("pay_time", t)
        })
        return call.ok(null, "开通成功")
    }
}
