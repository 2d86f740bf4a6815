/*
 * Stand-in for the payment service that both the membership purchase (PlusApi) and the bank-card
 * payment (BankApi) go through. It always answers unpaid; only a test's own call may set it paid.
 */
package com.sy277.stub

object Billing {
    @Volatile
    private var paid = false

    /** For tests only: makes the following payments answer paid (or unpaid again). */
    fun setPaidForTest(value: Boolean) {
        paid = value
    }

    /** Asks for the payment of an order; true when it was paid. */
    fun pay(orderId: String, amount: Double): Boolean = paid
}
