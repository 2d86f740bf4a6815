/*
 * Bank-card calls: the user's bound cards, creating a payment order (which sends a code: printed
 * to standard output with the phone number, in place of an SMS), and
 * paying it through the billing stand-in. A card not yet bound joins the user's cards only when
 * its order is paid. Cards and orders are kept in bank.json by uid.
 */
package com.sy277.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object BankApi : ApiArea {
    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "bank_card_list" to ::list,
        "bank_create_order" to ::createOrder,
        "bank_union_pay" to ::unionPay,
    )

    private fun bank(call: ApiCall) = call.server.data("bank").asJsonObject

    private fun cards(call: ApiCall, uid: String): JsonArray =
        bank(call)["cards"].asJsonObject.let { all ->
            all[uid]?.asJsonArray ?: JsonArray().also { all.add(uid, it) }
        }

    private fun list(call: ApiCall): Any? {
        val user = call.user ?: return call.fail("请先登录")
        return call.ok(cards(call, user["uid"].asString))
    }

    private fun createOrder(call: ApiCall): Any? {
        val user = call.user ?: return call.fail("请先登录")
        val money = call["money"]?.toDoubleOrNull()
        val account = call["bank_account"].orEmpty()
        val idcard = call["idcard"].orEmpty()
        val name = call["bank_name"].orEmpty()
        val mobile = call["mobile"].orEmpty()
        when {
            money == null || money <= 0 -> return call.fail("支付金额有误")
            !account.matches(Regex("\\d{12,19}")) -> return call.fail("请输入正确的银行卡号")
            name.isBlank() -> return call.fail("请输入真实姓名")
            !idcard.matches(Regex("\\d{17}[\\dXx]")) -> return call.fail("请输入正确的身份证号")
            !mobile.matches(Regex("1\\d{10}")) -> return call.fail("请输入正确的手机号")
        }
        val credit = bank(call)["credit_bins"].asJsonArray.any { account.startsWith(it.asString) }
        val order = JsonObject().apply {
            addProperty("order_id", "B${user["uid"].asString}${System.nanoTime()}")
            addProperty("uid", user["uid"].asString)
            addProperty("money", money)
            addProperty("code", (100000..999999).random().toString())
            addProperty("state", "unpaid")
            add("card", JsonObject().apply {
                addProperty("account_number", account)
                addProperty("idcard", idcard)
                addProperty("real_name", name)
                addProperty("mobile", mobile)
                addProperty("is_credit", credit)
            })
        }
        bank(call)["orders"].asJsonArray.add(order)
        println("SMS to $mobile: code ${order["code"].asString}")
        return call.ok(mapOf("order_id" to order["order_id"].asString, "is_credit" to credit), "验证码已发送")
    }

    private fun unionPay(call: ApiCall): Any? {
        val user = call.user ?: return call.fail("请先登录")
        val uid = user["uid"].asString
        val order = bank(call)["orders"].asJsonArray.map { it.asJsonObject }.firstOrNull {
            it["order_id"].asString == call["order_id"] && it["uid"].asString == uid
        } ?: return call.fail("订单不存在")
        val card = order["card"].asJsonObject
        when {
            order["state"].asString != "unpaid" -> return call.fail("订单已支付")
            order["code"].asString != call["code"] -> return call.fail("验证码错误")
            card["is_credit"].asBoolean && call["cvn"]?.matches(Regex("\\d{3}")) != true ->
                return call.fail("请填写信用卡安全码(3位数)")
            card["is_credit"].asBoolean && call["date"]?.matches(Regex("\\d{4}")) != true ->
                return call.fail("请选择信用卡有效期")
        }
        if (!Billing.pay(order["order_id"].asString, order["money"].asDouble)) return call.fail("支付未完成，订单未支付")
        order.addProperty("state", "paid")
        val cards = cards(call, uid)
        if (cards.none { it.asJsonObject["account_number"].asString == card["account_number"].asString }) cards.add(card)
        return call.ok(null, "支付成功")
    }
}
