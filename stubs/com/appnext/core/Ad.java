// Stand-in for the Appnext ad network's common ad base; see README.
package com.appnext.core;

import android.content.Context;
import android.util.Log;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * Stand-in for the Appnext ad network's common ad base. loadAd logs the placement id, marks the ad
 * loaded and reports it; showAd on a loaded ad reports opened, (video kinds) video ended, then
 * closed, and unloads it; on an ad not loaded it reports an error. It never clicks by itself.
 */
public abstract class Ad {
    /** When set, every loadAd reports this error instead of loading (the network has no ad). */
    public static String noFill = null;

    private final String placementId;
    private boolean loaded;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;

    protected Ad(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Loads at once in this stub, with no network request.
     */
    public void loadAd() {
        Log.i("Appnext", getClass().getSimpleName() + " loadAd " + placementId);
        if (noFill != null) {
            if (onAdError != null) {
                onAdError.adError(noFill);
            }
            return;
        }
        loaded = true;
        if (onAdLoaded != null) {
            onAdLoaded.adLoaded();
        }
    }

    /**
     * All callbacks fire before this returns here; Appnext closes when the user dismisses.
     */
    public void showAd() {
        if (!loaded) {
            if (onAdError != null) {
                onAdError.adError("Ad not ready");
            }
            return;
        }
        loaded = false;
        if (onAdOpened != null) {
            onAdOpened.adOpened();
        }
        played();
        if (onAdClosed != null) {
            onAdClosed.onAdClosed();
        }
    }

    /** Between opened and closed: the video kinds report the video ended here. */
    protected void played() {
    }
}
