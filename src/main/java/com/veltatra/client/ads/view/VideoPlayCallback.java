/*
 * Playback events of a VideoView; the shown listeners call onVideoPrepared and onVideoError.
 */
package com.veltatra.client.ads.view;

/**
 * {@link VideoView} 的播放回调
 */
public interface VideoPlayCallback {
    void onVideoPrepared();

    void onVideoStart();

    void onVideoCompletion();

    void onVideoError(int what, int extra);
}
