/*
 * The documents that the account page's privacy rows open (BrowserActivity.toService):
 * api=service&id=N answers a plain HTML page of service.json (1 隐私协议, 2 用户协议, 4 第三方SDK公示);
 * an unknown id answers a plain not-found page.
 */
package com.sy277.stub

object ServiceApi : ApiArea {
    override val calls: Map<String, (ApiCall) -> Any?> = mapOf(
        "service" to { c ->
            val doc = c["id"]?.let { c.server.data("service").asJsonObject[it]?.asJsonObject }
            if (doc == null) Page("未找到", "没有这份文档。", 404) else Page(doc["title"].asString, doc["text"].asString)
        },
    )
}
