/* The stand-in server's SDK calls: a signed-in user grants a game sign-in with the app's account. */
package com.sy277.stub

import com.google.gson.JsonObject
import java.util.UUID

object SdkApi : ApiArea {

    private fun grants(c: ApiCall) = c.server.data("grants").asJsonArray

    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        // a new grant token for the user and game, kept in grants.json
        "sdk_auth" to { c ->
            val user = c.user
            val gameid = c["gameid"]
            when {
                user == null -> c.fail("请先登录")
                gameid.isNullOrEmpty() -> c.fail("缺少游戏")
                else -> {
                    val grant = JsonObject().apply {
                        addProperty("uid", user["uid"].asInt)
                        addProperty("username", user["username"].asString)
                        addProperty("gameid", gameid)
                        addProperty("auth_token", UUID.randomUUID().toString())
                    }
                    grants(c).add(grant)
                    c.ok(grant)
                }
            }
        },
        // a game checks a grant token it was given: the user it stands for
        "sdk_auth_check" to { c ->
            grants(c).map { it.asJsonObject }
                .firstOrNull { it["auth_token"].asString == c["auth_token"] && it["gameid"].asString == c["gameid"] }
                ?.let { c.ok(it) } ?: c.fail("授权无效")
        },
    )
}
