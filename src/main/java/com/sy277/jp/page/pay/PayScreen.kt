/*
 * Builds a pay page as a modal bottom sheet of bound cards laid over a scrolling list of payment
 * items under a sticky tab row. The card list, selected card, phone digits, code text and
 * credit-card flag are collected from BankCardVM flows. The entered code, CVN and expiry date are
 * local state passed down to the item composables. The activity's shared state value keys an
 * effect that reloads the view model's data.
 */
package com.sy277.jp.page.pay

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.sy277.jp.CF3
import com.sy277.jp.white
import com.sy277.jp.page.bank.JPBindNewCardActivity
import com.sy277.jp.vm.BankCardVM
import com.sy277.v31.click

import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun UnionPayScreen(vm: BankCardVM = viewModel()) {
    // Remembered once from the activity's shared holder; the LaunchedEffect at the end is keyed on
    // its value.
    val state = remember { JPPayActivity.state }
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()

    // The code, cvn and date values live only in this composition, not in the view model, and the
    // same instances are shared between the card and security items.
    val code = remember { mutableStateOf("") }
    val codeStr = vm.codeStr.collectAsState()
    val list = vm.list.collectAsState()
    val phone4 = vm.phone4.collectAsState()
    val cvn = remember { mutableStateOf("") }
    val date = remember { mutableStateOf("") }
    val isCreditCard = vm.isCreditCard.collectAsState()
    val selectCard = vm.selectCard.collectAsState()

    ModalBottomSheetLayout(sheetContent = {
        ListItem(modifier = Modifier.fillMaxWidth()
            .height(60.dp),
            text = { MyText(text = "选择已绑卡") })
        Divider(Modifier.fillMaxWidth(), color = CF3)
        list.value?.forEach {
            ListItem(modifier = Modifier.click {
                vm.select(it)
                // hide() suspends, so it runs in the remembered scope after the selection has
                // already been sent to the view model.
                scope.launch { sheetState.hide() }
            }) {
                unionPayCardText(card = it)
            }
            Divider(Modifier.fillMaxWidth(), color = CF3)
        }
        ListItem(modifier = Modifier.click {
            // If the activity reference is null, tapping this row does nothing.
            JPPayActivity.activity?.run {
                JPBindNewCardActivity.launch(this)
            }
        },
            text = { MyText(text = "绑定新卡") })
        ListItem(text = { MyText(text = "添加其它银行卡") })
    }, modifier = Modifier.fillMaxSize(), sheetState = sheetState) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
                .padding(bottom = SizeUtils.px2dp(BarUtils.getNavBarHeight().toFloat()).dp)) {
            stickyHeader { PayTabs() }
            // The header and card items get the same scope and sheet state that the sheet layout
            // uses.
            item { payHeaderItem(scope, sheetState) }
            item { payCardItem(scope = scope, state = sheetState, selectCard = selectCard) }
            item { payPhoneItem(phone = phone4) }
            item { UnionPayCardItem(vm, selectCard, code, codeStr) }
            item { UnionPaySecurityItem(isCreditCard, vm, date, cvn, code) }
        }
    }
    // Runs on first composition and again each time state.value changes. It calls init,
    // freshCardList and initCard in that order.
    LaunchedEffect(key1 = state.value) {
        vm.init()
        vm.freshCardList()
        vm.initCard()
    }
}
