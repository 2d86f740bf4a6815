/*
 * Binder that hands back the ApkService it was constructed with.
 */
package com.sy277.apk

import android.os.Binder

class ApkBinder(private val mService: ApkService) : Binder() {
    fun getService() = mService
}
