/*
 * Queues downloaded APK files and, once ApkService is bound, has them copied with the channel JSON
 * written in and passed to install. addTask queues the file, then either asks the bound service to
 * start or binds it, and binding calls startTask itself. prepareTask drains the queue on whatever
 * thread calls it, skipping any APK whose config cannot be parsed or whose copy cannot be written.
 * For each APK it records the copy's name in FastKV under the package name.
 */
package com.sy277.apk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import io.fastkv.FastKV
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 分包任务管理：下载完成的 APK 排队，由 ApkService 写入渠道后交给安装器
 */
object ApkManager {

    private val tasks = ConcurrentLinkedQueue<File>()
    /**
     * Set by setChannelJson. prepareTask writes whatever value it holds at the moment it runs.
     */
    private var channelJson = ""
    private var service: ApkService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = (binder as ApkBinder).getService()
            service?.startTask()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    fun getAppIcon(): Int = Utils.getApp().applicationInfo.icon

    fun getAppName(): String = AppUtils.getAppName()

    fun setChannelJson(json: String) {
        channelJson = json
    }

    fun addTask(apk: File) {
        // The file is queued before the service is asked for, so a binding that finishes later
        // still finds it.
        tasks.add(apk)
        val s = service
        if (s != null) {
            s.startTask()
        } else {
            val ctx = Utils.getApp()
            ctx.bindService(Intent(ctx, ApkService::class.java), connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * 为队列中的每个 APK 写入渠道副本，记录 包名 -> 副本名，并交给安装器
     */
    fun prepareTask() {
        val ctx = Utils.getApp()
        // The channels folder sits beside the external cache folder, or inside the cache folder
        // when there is no external storage.
        val dir = File(ctx.externalCacheDir?.parent ?: ctx.cacheDir.path, "channels")
        dir.mkdirs()
        while (true) {
            val src = tasks.poll() ?: break
            val config = ApkConfigParser(src).parse() ?: continue
            // The current time keeps copies of the same source apart, so game.apk becomes
            // game_<time in ms>.apk.
            val dst = File(dir, src.nameWithoutExtension + "_" + System.currentTimeMillis() + ".apk")
            ApkChannelWriter(src, dst, config, channelJson).write() ?: continue
            // The package name is read from the source APK. If it cannot be read, no mapping is
            // saved, but the copy is still installed.
            val packageName = ctx.packageManager.getPackageArchiveInfo(src.path, 0)?.packageName
            if (packageName != null) {
                FastKV.Builder(ctx, "PackageNameApkMapping").blocking().build().putString(packageName, dst.name)
            }
            service?.install(dst)
        }
    }
}
