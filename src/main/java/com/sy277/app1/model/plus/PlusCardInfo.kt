package com.sy277.app1.model.plus

/** One membership plan: its days and price. */
class PlusCardInfo {
    var day: Int? = 0
    var amount: Float? = 0f
}

/** The user's membership: level and expiry (seconds). */
class PlusInfo {
    var vip_level: Int? = 0
    var expiry_time: Long? = 0
}
