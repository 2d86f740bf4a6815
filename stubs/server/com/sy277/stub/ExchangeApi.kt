/*
 * The my page's exchange code: a signed-in user redeems a code once and gets its rewards (up to
 * three). Data: exchange.json (codes with rewards; used: uid -> codes that user redeemed).
 */
package com.sy277.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object ExchangeApi : ApiArea {
    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "exchange_code" to { c ->
            val uid = c.user?.get("uid")?.asString
            val code = c["code"]?.trim().orEmpty()
            val data = c.server.data("exchange").asJsonObject
            val found = data["codes"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["code"].asString.equals(code, true) }
            val used = data.getAsJsonObject("used")
            when {
                uid == null -> c.fail("请先登录")
                code.isEmpty() -> c.fail("请输入兑换码")
                found == null -> c.fail("兑换码不存在")
                used[uid]?.asJsonArray?.any { it.asString == found["code"].asString } == true -> c.fail("兑换码已使用")
                else -> {
                    if (!used.has(uid)) used.add(uid, JsonArray())
                    used[uid].asJsonArray.add(found["code"].asString)
                    c.ok(found["rewards"])
                }
            }
        },
    )
}
