/*
 * Builds the Compose rows of the card payment page. The amount field keeps its own text state,
 * seeded from PayDataHelper, and writes each edit back there. The card row opens the caller's
 * bottom sheet through the given scope. cardText formats a card for both the card row and
 * unionPayCardText.
 */
package com.sy277.jp.page.pay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.app.core.data.model.pay.BankCard
import com.sy277.jp.C2
import com.sy277.jp.C9
import com.sy277.jp.component.Input
import com.sy277.jp.white
import com.sy277.v22.PayDataHelper
import com.sy277.v31.click
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Simple pieces of the card payment page.

@Composable
fun MyText(text: String) {
    Text(text, color = C2, fontSize = 14.sp)
}

@Composable
fun PayTabs() {
    Text("银行卡支付", Modifier.fillMaxWidth().background(white).padding(15.dp), color = C2, fontSize = 16.sp)
}

/** The amount to pay: a number field that sets PayDataHelper's amount, which both pay pages send. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun payHeaderItem(scope: CoroutineScope, state: ModalBottomSheetState) {
    // Seeded once from mAmount and then remembered, so later changes to mAmount from elsewhere
    // don't reach the field. Each edit writes the raw text through, such as "12.5" or an empty
    // string.
    val amount = remember { mutableStateOf(PayDataHelper.instance.mAmount) }
    Input(amount.value, "支付金额", "请输入支付金额（元）", isNumber = true) {
        amount.value = it
        PayDataHelper.instance.mAmount = it
    }
}

/** The chosen card; a tap opens the card sheet. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun payCardItem(scope: CoroutineScope, state: ModalBottomSheetState, selectCard: State<BankCard?>) {
    // With no card chosen the row asks for one. In both cases a tap launches state.show() in
    // scope, because show suspends while the sheet animates.
    Text(
        selectCard.value?.let { "支付银行卡：${cardText(it)}" } ?: "请选择银行卡",
        Modifier.fillMaxWidth().click { scope.launch { state.show() } }.padding(15.dp),
        color = C2, fontSize = 14.sp
    )
}

@Composable
fun payPhoneItem(phone: State<String>) {
    // phone holds digits the caller has already cut, and this row only places them in the
    // sentence.
    Text("验证码将发送至尾号 ${phone.value} 的手机", Modifier.padding(horizontal = 15.dp), color = C9, fontSize = 12.sp)
}

@Composable
fun unionPayCardText(card: BankCard) {
    MyText(cardText(card))
}

/**
 * Only the last four characters of the account show, so "1111222233334444" gives 尾号4444; a shorter
 * number shows whole, and a null name or number shows as empty. is_credit picks 信用卡 or 储蓄卡.
 */
private fun cardText(card: BankCard) =
    "${card.real_name.orEmpty()} 尾号${card.account_number.orEmpty().takeLast(4)} ${if (card.is_credit) "信用卡" else "储蓄卡"}"
