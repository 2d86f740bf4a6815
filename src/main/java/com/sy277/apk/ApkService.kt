/*
 * A bound service that promotes itself to the foreground on creation on API 26 and up, with a
 * notification titled from ApkManager, after registering a quiet notification channel once. Below
 * API 26 it stays a plain background service. Clients reach it through the ApkBinder built around
 * this instance. They can call startTask, which delegates to ApkManager.prepareTask, or install,
 * which opens the system installer for an apk file. nm and nc cache the manager and channel for
 * the life of the instance.
 */
package com.sy277.apk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.content.FileProvider
import java.io.File

class ApkService : Service() {

    /**
     * Built once at construction, so every bind returns the same binder.
     */
    private val mBinder: IBinder

    private val channelId = "ApkChannelService"
    private val channelName = "Apk分包服务"
    private val channelDescription = "后台处理Apk分包任务"
    /**
     * startForeground rejects an id of zero.
     */
    private val foregroundServiceNotificationId = 0x99

    private var nm: NotificationManager? = null
    private var nc: NotificationChannel? = null

    init {
        mBinder = ApkBinder(this)
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }


    override fun onCreate() {
        super.onCreate()
        startForeground()
    }


    private fun startForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before a notification on channelId can be shown on API 26 and
            // up.
            getNotificationChannel()
            getForegroundNotification().apply {
                startForeground(foregroundServiceNotificationId, this)
            }
        }
    }


    private fun stopForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)
        }
    }


    private fun getNotificationManager(): NotificationManager? {
        if (nm == null) {
            nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return nm
    }


    /**
     * Only reached on API 26 and up, where NotificationChannel exists; lights, vibration and badge
     * are turned off.
     */
    private fun getNotificationChannel(): NotificationChannel {
        if (nc == null) {
            nc =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            nc?.enableLights(false)
            nc?.enableVibration(false)
            nc?.setShowBadge(false)
            nc?.setDescription(channelDescription)
            getNotificationManager()?.createNotificationChannel(nc!!)
        }
        return nc!!
    }


    private fun getForegroundNotification(): Notification {
        val builder: Notification.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(this, channelId)
        } else {
            Notification.Builder(this)
        }
        // A small icon is required for the notification to be shown.
        builder.setSmallIcon(ApkManager.getAppIcon())
            .setContentTitle(ApkManager.getAppName() + "正在执行分包任务")
        return builder.build()
    }


    fun startTask() {
        ApkManager.prepareTask()
    }

    fun install(apk: File) {
        val intent = Intent("android.intent.action.VIEW")
        // Needed because the activity is started from a Service context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val contentUri = FileProvider.getUriForFile(this, "$packageName.fileProvider", apk)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(apk),
                "application/vnd.android.package-archive"
            )
        }
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // Failures such as a missing installer activity are only logged.
            e.printStackTrace()
        }
    }

}
