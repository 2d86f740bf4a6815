package com.sy277.app.core.data.model

/**
 * Every answer of the API: {state, msg, data}; subclasses add their data field.
 */
open class BaseVo {
    var state: String? = null
    var msg: String? = null

    val isStateOK: Boolean
        get() = "ok" == state
}
