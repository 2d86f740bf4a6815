/*
 * Stand-in server calls of the account page (JPAccountActivity, CertificationFragment): nickname,
 * avatar upload, verification code (printed to standard output in place of an SMS) and real-name
 * certification of the signed-in user. Each user's changes live in account.json keyed by uid and
 * are laid over the users.json record.
 */
package com.sy277.stub

import com.google.gson.JsonObject
import java.io.File
import java.util.Base64

object AccountApi : ApiArea {
    private val idCard = Regex("\\d{17}[\\dXx]")
    private val mobile = Regex("1\\d{10}")

    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "modify_nickname" to { c -> signedIn(c) { _, st ->
            val name = c["nickname"]?.trim().orEmpty()
            if (name.isEmpty() || name.length > 16) return@signedIn c.fail("昵称为1~16个字符")
            st.addProperty("user_nickname", name)
            c.ok(user(c), "修改成功")
        } },
        "upload_icon" to { c -> signedIn(c) { uid, st ->
            val bytes = c["icon"]?.let { runCatching { Base64.getDecoder().decode(it) }.getOrNull() }
            if (bytes == null || bytes.isEmpty()) return@signedIn c.fail("请选择图片")
            val n = (st["icon_count"]?.asInt ?: 0) + 1
            val f = File(File(System.getProperty("java.io.tmpdir"), "sy277-icons").apply { mkdirs() }, "${uid}_$n.jpeg")
            f.writeBytes(bytes)
            st.addProperty("icon_count", n)
            st.addProperty("user_icon", f.toURI().toString())
            c.ok(user(c), "上传成功")
        } },
        "send_code" to { c -> signedIn(c) { _, st ->
            val m = c["mobile"].orEmpty()
            if (!mobile.matches(m)) return@signedIn c.fail("请输入正确的手机号")
            st.addProperty("code_mobile", m)
            st.addProperty("code", "%06d".format((0..999999).random()))
            println("SMS to $m: code ${st["code"].asString}")
            c.ok(null, "验证码已发送")
        } },
        "real_name_auth" to { c -> signedIn(c) { _, st ->
            val name = c["real_name"]?.trim().orEmpty()
            val id = c["idcard"]?.trim().orEmpty()
            when {
                !c.user!!["real_name"]?.asString.isNullOrEmpty() || st.has("real_name") -> c.fail("已实名认证")
                name.isEmpty() -> c.fail("请输入真实姓名")
                !idCard.matches(id) -> c.fail("请输入正确的身份证号")
                st["code"] == null || st["code_mobile"]?.asString != c["mobile"] || st["code"].asString != c["code"] -> c.fail("验证码错误")
                else -> {
                    st.remove("code")
                    st.addProperty("real_name", name)
                    st.addProperty("idcard", id)
                    c.ok(user(c), "认证成功")
                }
            }
        } },
    )

    private fun signedIn(c: ApiCall, block: (String, JsonObject) -> Any?): Any? {
        val uid = c.user?.get("uid")?.asString ?: return c.fail("请先登录")
        val all = c.server.data("account").asJsonObject
        if (!all.has(uid)) all.add(uid, JsonObject())
        return block(uid, all[uid].asJsonObject)
    }

    /**
     * A users.json record (the signed-in user's unless given) with this area's state laid over it,
     * without password and codes: every answer that carries a user (UserApi's too) goes through it.
     */
    fun user(c: ApiCall, record: JsonObject = c.user!!): JsonObject = record.deepCopy().apply {
        remove("password")
        c.server.data("account").asJsonObject[record["uid"].asString]?.asJsonObject?.entrySet()
            ?.filter { it.key in listOf("user_nickname", "user_icon", "real_name", "idcard") }
            ?.forEach { add(it.key, it.value) }
    }
}
