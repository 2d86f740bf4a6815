/*
 * Sets up the Application: it stores itself in a static field during onCreate, so getInstance and
 * getS work only after that has run. It also starts the utility and toast libraries with itself. A
 * subclass can return true from isNeedMultiProcess to give WebView a separate data folder in each
 * process other than the main one.
 */
package com.sy277.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.Toaster;

import java.util.List;

public class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    public static String getS(int resId) {
        return instance.getString(resId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        Toaster.init(this);
        // each process that shows a WebView needs its own data directory
        if (isNeedMultiProcess()) {
            // The main process is named after the package, so only other processes get a suffix.
            // An unknown name leaves WebView unchanged.
            String name = getProcessName(this, Process.myPid());
            if (name != null && !name.equals(getPackageName())) {
                WebView.setDataDirectorySuffix(name);
            }
        }
    }

    public boolean isNeedMultiProcess() {
        return false;
    }

    public static String getProcessName(Context ctx, int pid) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) return info.processName;
            }
        }
        return null;
    }
}
