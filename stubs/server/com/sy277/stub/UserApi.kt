/*
 * The stand-in server's user calls: sign-in with the users of users.json, and the signed-in user's
 * info, each with the account changes (AccountApi) laid over.
 */
package com.sy277.stub

object UserApi : ApiArea {

    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "login" to { c ->
            val user = c.server.data("users").asJsonArray.map { it.asJsonObject }
                .firstOrNull { it["username"].asString == c["username"] }
            when {
                c["username"].isNullOrEmpty() || c["password"].isNullOrEmpty() -> c.fail("请输入用户名和密码")
                user == null -> c.fail("用户不存在")
                user["password"].asString != c["password"] -> c.fail("密码错误")
                else -> c.ok(AccountApi.user(c, user))
            }
        },
        "userinfo" to { c -> c.user?.let { c.ok(AccountApi.user(c, it)) } ?: c.fail("请先登录") },
    )
}
