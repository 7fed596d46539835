/*
 * Turns MediaPlayer events into AdEventListener calls and ADSDK screen changes for one showing;
 * ADSDK makes a new instance on each showAdVideo call.
 */
package com.veltatra.client.ads;

import android.content.Context;

import com.veltatra.client.ads.view.VideoPlayerListener;
import com.veltatra.client.util.Logger;

/**
 * 广告播放器的回调，转给 {@link AdEventListener}
 */
class AdPlayerListener implements VideoPlayerListener {
    final ADSDK sdk;
    /**
     * The activity that showAdVideo got, used to build the landing page.
     */
    final Context context;
    //播放器在继续播放时也回调onStart，只报告第一次
    private boolean started;

    AdPlayerListener(ADSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onStart(int position) {
        Logger.d("ADSDK video start at " + position);
        if (!started && sdk.listener != null) {
            started = true;
            sdk.listener.onVideoStart();
        }
    }

    /**
     * 点击关闭按钮，视频未播完
     */
    @Override
    public void onClose(int position) {
        Logger.d("ADSDK video close at " + position);
        // endAd runs first, closing the screen and requesting the next ad; then the listener hears
        // of the skip and the position reached.
        sdk.endAd();
        if (sdk.listener != null) {
            sdk.listener.onVideoCompletion(true);
            sdk.listener.onVideoClose(position);
        }
    }

    @Override
    public void onCompletion(int duration) {
        Logger.d("ADSDK video completion");
        if (sdk.listener != null) {
            sdk.listener.onVideoCompletion(false);
        }
        // Swaps the player for the landing page with completion true, so a later page close
        // reports isSkip false.
        sdk.showLandingPage(context, true);
    }

    @Override
    public void onError(String error) {
        Logger.d("ADSDK video error " + error);
        // The screen closes and the next ad is requested before the error is reported.
        sdk.endAd();
        if (sdk.listener != null) {
            sdk.listener.onVideoError(error);
        }
    }

    @Override
    public void onDownloadNow() {
        Logger.d("ADSDK download now");
        if (sdk.listener != null) {
            sdk.listener.onDownloadStart();
        }
        // False here makes the later page close report isSkip true.
        sdk.showLandingPage(context, false);
    }
}
