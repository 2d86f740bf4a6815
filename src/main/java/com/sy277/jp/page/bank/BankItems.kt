/*
 * Holds three plain text pieces of the bind-card page. They are a white full-width title bar, a
 * note on whose card may be bound, and a line that joins the button's label to the agreement's
 * title.
 */
package com.sy277.jp.page.bank

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.jp.C2
import com.sy277.jp.C9
import com.sy277.jp.white

// Simple pieces of the bind-card page.

@Composable
fun TopHeader(title: String) {
    Text(title, Modifier.fillMaxWidth().background(white).padding(15.dp), color = C2, fontSize = 16.sp)
}

@Composable
fun AuthInfo() {
    Text("请绑定持卡人本人的银行卡", Modifier.padding(horizontal = 15.dp), color = C9, fontSize = 12.sp)
}

@Composable
fun CommitTip(btnStr: String) {
    // btnStr is put directly before the agreement's name, so the line reads as the button's label
    // followed by the agreement.
    Text("$btnStr《银行卡快捷支付服务协议》", Modifier.padding(horizontal = 15.dp), color = C9, fontSize = 11.sp)
}
