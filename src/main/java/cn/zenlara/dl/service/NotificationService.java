/*
 * Base for services that post notifications: it lazily obtains the system NotificationManager,
 * lazily creates one notification channel, and builds a foreground notification and a download
 * progress notification with the app icon and name from OkDownload. On API 26 and up both builders
 * name the channel by its id, and getNotificationChannel is what registers that channel with the
 * manager, so it should run before these notifications are posted.
 */
package cn.zenlara.dl.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;
import android.widget.RemoteViews;

import cn.zenlara.dl.OkDownload;
import cn.zenlara.dl.R;

abstract class NotificationService extends Service {

    private static final String channelId = "DownloadService";
    private static final String channelName = "下载服务";
    private static final String channelDescription = "下载服务开启后,可以再后台下载游戏安装包,关闭后,应用切换到后台,会有概率使安装包下载不完整,导致安装失败.";


    /**
     * Both are cached on first use and reused by later calls.
     */
    private NotificationChannel nc;
    private NotificationManager nm;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public NotificationManager getNotificationManager() {
        if (nm == null) {
            nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return nm;
    }

    /**
     * The first call builds the channel with no lights, vibration or badge and registers it; later
     * calls return the cached instance.
     */
    public NotificationChannel getNotificationChannel() {
        if (nc == null) {
            nc = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            nc.enableLights(false);
            nc.enableVibration(false);
            nc.setShowBadge(false);
            nc.setDescription(channelDescription);
            getNotificationManager().createNotificationChannel(nc);
        }
        return nc;
    }

    public Notification getForegroundNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, channelId);
        } else {
            builder = new Notification.Builder(this);
        }
        final int appIcon = OkDownload.getInstance().getAppIcon();
        builder.setSmallIcon(appIcon);
        builder.setContentTitle(OkDownload.getInstance().getAppName() + "正在运行");
        return builder.build();
    }

    /**
     * progress is a fraction from 0 to 1 scaled to percent and truncated, e.g. 0.456 gives 45.
     */
    public Notification getDownloadNotification(String title, String name, float progress) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, channelId);
        } else {
            builder = new Notification.Builder(this);
        }
        final int appIcon = OkDownload.getInstance().getAppIcon();
        builder.setSmallIcon(appIcon);
        // The custom layout is built on every version but attached only on API 24 and up.
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.remote_game_download);
        // On API 24 and above the custom layout shows the title, name and progress instead of the
        // title and progress bar set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            views.setTextViewText(R.id.tv_download_title, title + "正在下载中");
            views.setTextViewText(R.id.tv_download_name, name);
            views.setProgressBar(R.id.pb_download, 100, (int) (progress * 100), false);
            builder.setCustomContentView(views);
        } else {
            builder.setContentTitle(title + "正在下载中");
            final int maxProgress = 100;
            final int currentProgress = (int) (progress * 100);
            // The last argument marks the bar indeterminate, so on older versions it animates
            // instead of showing currentProgress.
            builder.setProgress(maxProgress, currentProgress, true);
        }
        return builder.build();
    }

}
