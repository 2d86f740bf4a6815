/*
 * Private constructor; getInstance builds a FastKV store in blocking mode.
 */
package com.sy277.apk

import io.fastkv.FastKV

class ApkKV private constructor(path: String) {
    companion object {
        fun getInstance() {
            FastKV.Builder("", "").blocking().build()
        }
    }
}
