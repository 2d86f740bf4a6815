/*
 * Stand-in for the Android part of EventBus (org.greenrobot:eventbus, not served here; only
 * eventbus-java is): without this class eventbus-java refuses register() on Android. Logs to
 * System.out and delivers ThreadMode.MAIN events on the main looper.
 */
package org.greenrobot.eventbus.android;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainPoster;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

public class AndroidComponentsImpl extends AndroidComponents {

    public AndroidComponentsImpl() {
        super(new Logger.SystemOutLogger(), new MainThreadSupport() {
            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper() == Looper.myLooper();
            }

            @Override
            public Poster createPoster(EventBus eventBus) {
                return new MainPoster(eventBus);
            }
        });
    }
}
