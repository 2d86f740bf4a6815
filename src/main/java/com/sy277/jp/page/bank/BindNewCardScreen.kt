/*
 * Builds the bank-card binding form as a Compose screen. Each field's text lives in local
 * remembered state, while the view model supplies the code-button label and whether the card is a
 * credit card. The flow has two taps: the code button calls vm.createOrder with the card details,
 * and the submit button calls vm.unionPay only once vm.orderId is non-null. Credit cards add an
 * expiry date and a security code, and both are checked before submitting. Remembered values
 * survive recomposition but, unlike rememberSaveable, are lost on configuration change.
 */
package com.sy277.jp.page.bank

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.hjq.toast.Toaster
import com.sy277.jp.RCS5
import com.sy277.jp.RCS7
import com.sy277.jp.cMain
import com.sy277.jp.component.DatePicker
import com.sy277.jp.component.Input
import com.sy277.jp.vm.BankCardVM
import com.sy277.jp.white
import com.sy277.v22.PayDataHelper
import com.sy277.v31.T
import com.sy277.v31.click

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BindNewCardScreen(
    vm: BankCardVM = viewModel()
) {
    val banckNo = remember { mutableStateOf("") }
    val name = remember { mutableStateOf("") }
    val idcard = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    // This label sets both the code button's text and whether the button accepts taps.
    val codeStr by vm.codeStr.collectAsState()
    val cvn = remember { mutableStateOf("") }
    val date = remember { mutableStateOf("") }
    // Switches on the expiry picker, the security-code field and the extra submit checks together.
    val isCreditCard by vm.isCreditCard.collectAsState()
    // The bottom padding turns the navigation bar height from pixels into dp so the last item is
    // not drawn under the bar.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .padding(bottom = SizeUtils.px2dp(BarUtils.getNavBarHeight().toFloat()).dp)
    ) {
        // stickyHeader is why the function opts in to ExperimentalFoundationApi.
        stickyHeader {
            TopHeader(title = "绑定银行卡")
        }
        item {
            AuthInfo()
        }
        item {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // All inputs and both buttons share one lazy item, so they are composed and laid out as a
        // single block.
        item {
            Input(
                value = banckNo.value,
                tip = "银行卡号",
                hint = "请输入银行卡号",
                onValueChange = { banckNo.value = it })
            Input(
                name.value,
                "姓名",
                "请输入真实姓名",
                false,
                onValueChange = { name.value = it })
            Input(
                idcard.value,
                "身份证号",
                "请输入身份证号码",
                false,
                onValueChange = { idcard.value = it })
            Input(
                value = phone.value,
                tip = "手机号",
                hint = "请输入银行卡预留手机号",
                onValueChange = { phone.value = it })
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(53.dp)
                    .padding(end = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Input(
                    code.value,
                    "验证码",
                    "请输入验证码",
                    true,
                    isNumber = true,
                    modifier = Modifier.weight(1f),
                    onValueChange = { code.value = it },
                )
                // The button is enabled only while the label equals its initial text, so any other
                // label from the view model blocks repeated order creation.
                val isSendCode = codeStr == "获取验证码"
                Box(
                    modifier = Modifier
                        .width(120.dp)
                        .height(43.dp)
                        .background(
                            cMain,
                            RCS5
                        )
                        .click(enabled = isSendCode) {
                            // Hides the keyboard through a static activity reference held by
                            // JPBindNewCardActivity.
                            KeyboardUtils.hideSoftInput(JPBindNewCardActivity.activity)
                            // The amount comes from the PayDataHelper singleton, and the form
                            // fields are passed unchecked, so empty strings reach createOrder.
                            vm.createOrder(
                                PayDataHelper.instance.mAmount,
                                banckNo.value,
                                idcard.value,
                                name.value,
                                phone.value
                            )
                        },
                    contentAlignment = Alignment.Center
                ) { T(codeStr, white, 13) }
            }
            if (isCreditCard) {
                // Stores month followed by year, so month "05" and year "27" become "0527", the
                // four characters the submit check requires.
                DatePicker(
                    isRange = true,
                    onChange = { y, m ->
                        date.value = m + y
                    }
                )
                Input(
                    value = cvn.value,
                    tip = "安全码",
                    hint = "请输入信用卡安全码",
                    isNumber = true,
                    onValueChange = { cvn.value = it })
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .padding(top = 40.dp)
                    .padding(bottom = 15.dp)
                    .height(50.dp)
                    .background(cMain, RCS7)
                    .click {
                        // For debit cards both checks are skipped, and cvn and date are sent as
                        // they stand, which is empty unless they were filled earlier.
                        if (isCreditCard) {
                            // The length test alone already rejects empty input, so only exactly
                            // three characters pass.
                            if (cvn.value.isEmpty() || cvn.value.length != 3) {
                                Toaster.show( "请填写信用卡安全码(3位数)")
                                return@click
                            }
                            if (date.value.isEmpty() || date.value.length != 4) {
                                Toaster.show( "请选择信用卡有效期")
                                return@click
                            }
                        }
                        KeyboardUtils.hideSoftInput(JPBindNewCardActivity.activity)
                        // With no orderId the tap does nothing and shows no message, so the code
                        // must be requested first.
                        vm.orderId?.let {
                            vm.unionPay(
                                it,
                                code.value,
                                cvn.value,
                                date.value
                            )
                        }
                    },
                contentAlignment = Alignment.Center
            ) { T("确认提交", white, 13) }
        }
        item {
            // Shown below the form as the last list item.
            CommitTip(
                btnStr = "提交绑定即同意",
            )
        }
    }
}
