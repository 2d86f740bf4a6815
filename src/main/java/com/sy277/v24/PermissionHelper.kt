package com.sy277.v24

import android.os.Build
import com.blankj.utilcode.util.PermissionUtils

object PermissionHelper {

    /** Runs onGranted when the permission is held (storage needs none from Android 10 on), else asks for it. */
    fun check(permission: String, granted: () -> Unit, denied: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtils.isGranted(permission)) {
            granted()
            return
        }
        PermissionUtils.permission(permission).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() = granted()
            override fun onDenied() = denied()
        }).request()
    }
}
