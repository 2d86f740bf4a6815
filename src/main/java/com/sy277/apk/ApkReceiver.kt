/*
 * Reacts to package broadcasts. Every listed action is logged, and only ACTION_PACKAGE_ADDED does
 * further work, passing the installed package name to onApkInstall. On an IO coroutine, that
 * method reads the package's entry from the "PackageNameApkMapping" FastKV store. It then deletes
 * each file in the "channels" directory next to the external cache directory whose name contains
 * that entry. No state is kept between broadcasts.
 */
package com.sy277.apk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import io.fastkv.FastKV
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApkReceiver : BroadcastReceiver() {

    private val tag = "apk"
    override fun onReceive(context: Context, intent: Intent?) {
        intent?.run {
            // Package broadcasts carry a "package:" URI; a null throws.
            val dataString = this.dataString!!
            Log.d(tag, dataString)
            // Actions not listed here fall through the when without effect.
            when (this.action!!) {
                Intent.ACTION_PACKAGE_ADDED -> {
                    Log.d(tag, "添加 $dataString")
                    // schemeSpecificPart drops the scheme, so "package:com.example.game" yields
                    // "com.example.game".
                    onApkInstall(context, this.data!!.schemeSpecificPart)
                }

                Intent.ACTION_PACKAGE_REMOVED -> {
                    Log.d(tag, "删除 $dataString")
                }

                Intent.ACTION_PACKAGE_REPLACED -> {
                    Log.d(tag, "更新 $dataString")
                }

                Intent.ACTION_PACKAGE_CHANGED -> {
                    Log.d(tag, "修改 $dataString")
                }

                Intent.ACTION_PACKAGE_DATA_CLEARED -> {
                    Log.d(tag, "数据清空 $dataString")
                }

                Intent.ACTION_PACKAGE_RESTARTED -> {
                    Log.d(tag, "重开 $dataString")
                }

                Intent.ACTION_PACKAGE_FULLY_REMOVED -> {
                    Log.d(tag, "全移除 $dataString")
                }
            }
        }
    }

    private fun onApkInstall(context: Context, packageName: String) {
        // A new scope is made for each install and nothing here cancels it, so the lookup and
        // deletion finish after onReceive has returned.
        CoroutineScope(Dispatchers.IO).launch {
            // Packages without a recorded channel apk have nothing to clean up
            val apkChannelName = FastKV.Builder(context, "PackageNameApkMapping")
                .blocking()
                .build()
                .getString(packageName) ?: return@launch

            // The parent of the external cache dir is the app's external data dir, so "channels"
            // sits beside "cache"; a null cache dir ends the task.
            val parent = context.externalCacheDir?.parent ?: return@launch
            val channelDir = File(parent, "channels")
            if (channelDir.exists() && channelDir.isDirectory) {
                channelDir.listFiles()?.forEach { file ->
                    if (file != null && file.name.contains(apkChannelName)) {
                        file.delete()
                    }
                }
            }
        }
    }
}
