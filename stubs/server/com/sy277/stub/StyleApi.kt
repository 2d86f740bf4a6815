/*
 * The app-style call of the main screen: the bottom bar's style (colours and icons of the five
 * tabs), or null when none is set. Data: style.json ("bottom").
 */
package com.sy277.stub

object StyleApi : ApiArea {
    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "get_app_style" to { c -> c.ok(c.server.data("style").asJsonObject["bottom"]?.takeUnless { it.isJsonNull }) },
    )
}
