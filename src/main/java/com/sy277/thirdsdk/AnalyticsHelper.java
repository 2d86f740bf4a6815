/*
 * Stores the Application that analytics backends are started with. defaultRegisterAnalytics has to
 * run first, since registerAnalytics passes the stored value to each backend's init before adding
 * it to the list. getBackends returns the live list itself, not a copy.
 */
package com.sy277.thirdsdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** Keeps the registered analytics backends. */
public class AnalyticsHelper {

    private static Application application;
    private static final List<AnalyticsBase> backends = new ArrayList<>();

    public static void defaultRegisterAnalytics(Application app) {
        application = app;
    }

    public static void registerAnalytics(AnalyticsBase backend, String tgid) {
        backend.init(application, tgid);
        backends.add(backend);
    }

    public static List<AnalyticsBase> getBackends() {
        return backends;
    }
}
