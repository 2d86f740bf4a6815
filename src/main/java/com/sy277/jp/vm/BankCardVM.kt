/*
 * Keeps the card pages' state in StateFlows and reaches the server through BaseRepository. A
 * payment takes two steps. createOrder posts the card and the amount, stores the returned order id
 * and counts the send-code label down from 60 seconds. unionPay then posts that id with the code,
 * CVN and date, and on success clears the id and reloads the cards. freshCardList fills list, and
 * initCard then picks a card through select, which also sets the credit flag and the phone's last
 * digits.
 */
package com.sy277.jp.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.pay.BankCard
import com.sy277.app.core.data.model.pay.BankCardListVo
import com.sy277.app.core.data.model.pay.BankOrderVo
import com.sy277.app.core.data.model.BaseVo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Bound cards, payment orders and their payment, for the card payment and bind-card pages. */
class BankCardVM : ViewModel() {

    private val repo = BaseRepository()
    /**
     * The running countdown, kept so init can tell whether a code is still counting down.
     */
    private var countdown: Job? = null

    /** The send-code button's label: SEND while a code may be asked for, else the seconds left. */
    val codeStr = MutableStateFlow(SEND)
    val list = MutableStateFlow<List<BankCard>?>(null)
    val phone4 = MutableStateFlow("")
    val isCreditCard = MutableStateFlow(false)
    val selectCard = MutableStateFlow<BankCard?>(null)
    /**
     * Set by createOrder from the server's order and cleared by a successful unionPay.
     */
    var orderId: String? = null

    /** The label starts at SEND unless a code of a pending order is counting down. */
    fun init() {
        if (countdown?.isActive != true) codeStr.value = SEND
    }

    suspend fun freshCardList() {
        val vo = repo.post(mapOf("api" to "bank_card_list"), BankCardListVo::class.java)
        // On failure the old list stays and only the message is shown.
        if (vo.isStateOK) list.value = vo.data else toast(vo)
    }

    /** Keeps the chosen card if it is still bound, else chooses the first one. */
    fun initCard() {
        val cards = list.value ?: return
        // Cards are matched by account number, so a reloaded list holding a new object for the
        // same card keeps that card chosen. With an empty or null list nothing is selected and the
        // earlier choice stays.
        select(cards.firstOrNull { it.account_number == selectCard.value?.account_number } ?: cards.firstOrNull() ?: return)
    }

    fun select(card: BankCard) {
        selectCard.value = card
        isCreditCard.value = card.is_credit
        // Keeps the last four characters of the mobile, so "12345678901" gives "8901"; a null
        // mobile gives an empty string.
        phone4.value = card.mobile.orEmpty().takeLast(4)
    }

    fun createOrder(money: String, bank_account: String, idcard: String, bank_name: String, mobile: String) {
        viewModelScope.launch {
            val vo = repo.post(
                mapOf(
                    "api" to "bank_create_order", "money" to money, "bank_account" to bank_account,
                    "idcard" to idcard, "bank_name" to bank_name, "mobile" to mobile
                ), BankOrderVo::class.java
            )
            // The message is shown whatever the result; only a successful reply with data goes on.
            toast(vo)
            val order = vo.data?.takeIf { vo.isStateOK } ?: return@launch
            orderId = order.order_id
            isCreditCard.value = order.is_credit
            // Launched as a child of this coroutine, so it stops when the model is cleared. Each
            // second the label shows the seconds left, from 60s down to 1s, and then it returns to
            // SEND.
            countdown = launch {
                for (s in 60 downTo 1) {
                    codeStr.value = "${s}s"
                    delay(1000)
                }
                codeStr.value = SEND
            }
        }
    }

    fun unionPay(orderId: String, code: String, cvn: String, date: String) {
        viewModelScope.launch {
            val vo = repo.post(
                mapOf("api" to "bank_union_pay", "order_id" to orderId, "code" to code, "cvn" to cvn, "date" to date),
                BaseVo::class.java
            )
            toast(vo)
            if (vo.isStateOK) {
                // this@BankCardVM names the field, because the parameter orderId shadows it.
                this@BankCardVM.orderId = null
                // Called directly since it suspends inside this coroutine, so the list refreshes
                // after the payment reply.
                freshCardList()
            }
        }
    }

    private fun toast(vo: BaseVo) = Toaster.show(vo.msg.orEmpty())

    companion object {
        const val SEND = "获取验证码"
    }
}
