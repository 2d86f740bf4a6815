package com.sy277.v27.external

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * On Xiaomi phones, whose installer checks each package, tells the user before going on; elsewhere
 * goes on at once.
 */
class MiuiInstallDialog {

    fun showDlg(context: Context, next: () -> Unit) {
        if (!Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) {
            next()
            return
        }
        Handler(Looper.getMainLooper()).post {
            AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("MIUI安装游戏时会进行安全检查,请在安装界面选择继续安装.")
                .setPositiveButton("知道了") { di, _ ->
                    di.dismiss()
                    next()
                }
                .show()
        }
    }
}
