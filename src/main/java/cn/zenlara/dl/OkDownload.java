package cn.zenlara.dl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

import cn.zenlara.dl.download.DownloadTask;
import cn.zenlara.dl.service.FdlBinder;
import cn.zenlara.dl.service.FdlService;

/**
 * The app-wide entry of the download library: binds FdlService and hands it its calls. Until the
 * service is bound there are no tasks. The service stays bound, so its tasks stay at hand; when all
 * of them have ended it leaves the foreground (its notification is taken down) until a task starts.
 */
public class OkDownload {

    private static final OkDownload instance = new OkDownload();

    private volatile FdlService service;
    private boolean binding;
    private boolean startAllWhenBound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof FdlBinder) setService(((FdlBinder) binder).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            setService(null);
        }
    };

    public static OkDownload getInstance() {
        return instance;
    }

    public synchronized FdlService getService() {
        if (service == null && !binding) {
            binding = true;
            Context ctx = Utils.getApp();
            Intent intent = new Intent(ctx, FdlService.class);
            ctx.startService(intent);
            ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        return service;
    }

    public void setService(FdlService service) {
        boolean startAll;
        synchronized (this) {
            this.service = service;
            binding = false;
            startAll = service != null && startAllWhenBound;
            if (startAll) startAllWhenBound = false;
        }
        if (service == null) return;
        service.addOnAllTaskEndListener(() -> service.stopForeground(true));
        if (startAll) service.startAll();
    }

    public int getAppIcon() {
        return Utils.getApp().getApplicationInfo().icon;
    }

    public String getAppName() {
        return AppUtils.getAppName();
    }

    /** Where downloaded files are kept. */
    public File getFolder() {
        Context ctx = Utils.getApp();
        File dir = ctx.getExternalFilesDir("download");
        return dir != null ? dir : new File(ctx.getFilesDir(), "download");
    }

    /** Asked for before the service is bound, it is carried out once it is bound. */
    public void startAll() {
        FdlService s;
        synchronized (this) {
            s = getService();
            if (s == null) startAllWhenBound = true;
        }
        if (s != null) s.startAll();
    }

    public boolean hasTask(long id) {
        FdlService s = getService();
        return s != null && s.hasTask(id);
    }

    public DownloadTask getTask(long id) {
        FdlService s = getService();
        return s == null ? null : s.getTask(id);
    }

    /** The task for this id, made on the first request; null while the service is not bound. */
    public DownloadTask request(long id, String url) {
        FdlService s = getService();
        return s == null ? null : s.request(id, url);
    }
}
