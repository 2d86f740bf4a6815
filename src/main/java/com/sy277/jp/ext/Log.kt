package com.sy277.jp.ext

import android.util.Log

/** Logs msg as an error under the tag "sy277". */
fun logE(msg: String) {
    Log.e("sy277", msg)
}
