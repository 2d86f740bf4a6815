/*
 * Renders the submit part of the UnionPay form, adding an expiry picker and a security-code input
 * only when isCreditCard is true. Picker and input write into caller-owned states, which confirm
 * checks before submitting. Submission needs an order id already on BankCardVM.
 */
package com.sy277.jp.page.pay

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.toast.Toaster
import com.sy277.jp.RCS7
import com.sy277.jp.White
import com.sy277.jp.cMain
import com.sy277.jp.component.DatePicker
import com.sy277.jp.component.Input
import com.sy277.jp.vm.BankCardVM
import com.sy277.v31.T
import com.sy277.v31.click

@Composable
internal fun LazyItemScope.UnionPaySecurityItem(
    isCreditCard: State<Boolean>,
    vm: BankCardVM,
    date: MutableState<String>,
    cvn: MutableState<String>,
    code: MutableState<String>
) {
    // Validation runs only for credit cards, so other cards submit whatever cvn and date hold,
    // possibly empty.
    fun confirm() {
        if (isCreditCard.value) {
            // The length check alone rejects empty values, so the first test adds nothing.
            if (cvn.value.isEmpty() || cvn.value.length != 3) {
                Toaster.show("请填写信用卡安全码(3位数)")
                return
            }
            if (date.value.isEmpty() || date.value.length != 4) {
                Toaster.show("请选择信用卡有效期")
                return
            }
        }
        KeyboardUtils.hideSoftInput(JPPayActivity.activity as Activity)
        // With no orderId the keyboard still hides but nothing is sent and no message is shown.
        vm.orderId?.let { orderId ->
            vm.unionPay(orderId, code.value, cvn.value, date.value)
        }
    }
    // If month and year arrive as two-character strings, say 08 and 27, date becomes 0827, the
    // four characters confirm requires.
    if (isCreditCard.value) {
        // Expiry is kept as month followed by year
        DatePicker(false) { year, month ->
            date.value = month + year
        }
        Input(
            value = cvn.value,
            tip = "安全码",
            hint = "请输入信用卡安全码",
            isNumber = true,
            onValueChange = { cvn.value = it }
        )
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .padding(top = 40.dp)
            .padding(bottom = 15.dp)
            .height(50.dp)
            .background(color = cMain, shape = RCS7)
            .click(onClick = { confirm() }),
        contentAlignment = Alignment.Center
    ) {
        T("确认提交", White, 13)
    }
}
