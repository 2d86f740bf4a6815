/* Stand-in for EventBus's Android HandlerPoster (see android/AndroidComponentsImpl). */
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class MainPoster implements Poster {
    private final EventBus eventBus;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainPoster(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        handler.post(() -> eventBus.invokeSubscriber(subscription, event));
    }
}
