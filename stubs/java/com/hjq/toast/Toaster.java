/*
 * Stand-in for com.hjq.toast.Toaster (Toaster library, not served): shows a plain
 * android.widget.Toast on the main thread. Only the members the app calls.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        if (app == null || text == null) return;
        Runnable r = () -> Toast.makeText(app, text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
