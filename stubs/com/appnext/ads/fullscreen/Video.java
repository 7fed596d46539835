// Stand-in for the Appnext ad network's video ad base; see README.
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.core.Ad;
import com.appnext.core.callbacks.OnVideoEnded;

/**
 * Stand-in for the Appnext ad network's video ad base: reports the video ended before closing.
 */
public abstract class Video extends Ad {
    private OnVideoEnded onVideoEnded;

    protected Video(Context context, String placementId) {
        super(context, placementId);
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        onVideoEnded = callback;
    }

    @Override
    protected void played() {
        if (onVideoEnded != null) {
            onVideoEnded.videoEnded();
        }
    }
}
