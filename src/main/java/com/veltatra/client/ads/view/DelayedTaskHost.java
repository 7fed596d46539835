/*
 * Posts a DeferredRunnable on the main looper after a delay; LandingPageView uses it to time
 * showing its close button.
 */
package com.veltatra.client.ads.view;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时任务：延时后在主线程执行 {@link LandingPageView#runDeferredTask()}
 */
class DelayedTaskHost {
    final LandingPageView owner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    DelayedTaskHost(LandingPageView owner) {
        this.owner = owner;
    }

    void schedule(long delayMillis) {
        handler.postDelayed(new DeferredRunnable(this), delayMillis);
    }
}
