package com.sy277.v22

/** What the card payment pages pay: set by the page that sends the user there. */
class PayDataHelper private constructor() {
    /** The amount to pay, in yuan. */
    var mAmount: String = ""

    companion object {
        val instance: PayDataHelper by lazy { PayDataHelper() }
    }
}
