package cn.zenlara.dl.service;

/**
 * A download service that runs in the foreground while its tasks run.
 */
public abstract class ForegroundService extends NotificationService {

    private static final int notificationId = 0x98;

    @Override
    public void onCreate() {
        super.onCreate();
        getNotificationChannel();
        runInForeground();
    }

    /** Puts the running notification up (again), as a task starts. */
    public void runInForeground() {
        startForeground(notificationId, getForegroundNotification());
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
