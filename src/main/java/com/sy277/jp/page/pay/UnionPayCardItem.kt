/*
 * Renders one lazy-list row with a verification-code input beside a button labelled by codeStr.
 * Typed text goes straight into the caller's code state, so the caller owns all three states and
 * reads the code later. Pressing the button hides the soft keyboard and asks BankCardVM to create
 * an order from PayDataHelper's amount and the selected card.
 */
package com.sy277.jp.page.pay

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.KeyboardUtils
import com.sy277.app.core.data.model.pay.BankCard
import com.sy277.jp.RCS5
import com.sy277.jp.White
import com.sy277.jp.cMain
import com.sy277.jp.component.Input
import com.sy277.jp.vm.BankCardVM
import com.sy277.v22.PayDataHelper
import com.sy277.v31.T
import com.sy277.v31.click

@Composable
internal fun LazyItemScope.UnionPayCardItem(
    vm: BankCardVM,
    card: State<BankCard?>,
    code: MutableState<String>,
    codeStr: State<String>
) {
    // Any card field that is null, or a missing card, is sent as an empty string rather than
    // blocking the request.
    fun createOrder() {
        KeyboardUtils.hideSoftInput(JPPayActivity.activity as Activity)
        vm.createOrder(
            money = PayDataHelper.instance.mAmount,
            bank_account = card.value?.account_number ?: "",
            idcard = card.value?.idcard ?: "",
            bank_name = card.value?.real_name ?: "",
            mobile = card.value?.mobile ?: ""
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(53.dp)
            .padding(end = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The two true flags and weight(1f) let the input take all width the 120dp button leaves
        // over.
        Input(
            code.value,
            "验证码",
            "请输入验证码",
            true,
            true,
            Modifier.weight(1f)
        ) { code.value = it }
        // The button reacts only while codeStr holds exactly 获取验证码; any other label, such as text
        // the caller shows while a request is pending, disables clicks without hiding the button.
        Box(
            modifier = Modifier
                .width(120.dp)
                .height(43.dp)
                .background(color = cMain, shape = RCS5)
                .click(
                    enabled = codeStr.value == "获取验证码",
                    onClick = { createOrder() }
                ),
            contentAlignment = Alignment.Center
        ) {
            T(codeStr.value, White, 13)
        }
    }
}
