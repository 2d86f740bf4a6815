/*
 * Stand-in for the Umeng analytics backend (Umeng SDK, not served): records what it is given.
 */
package com.sy277.thirdsdk;

import android.app.Application;

public class UmengAnalytics extends AnalyticsBase {

    public Application app;
    public String channel;

    @Override
    public void init(Application app, String tgid) {
        this.app = app;
        this.channel = tgid;
    }
}
