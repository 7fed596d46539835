package com.veltatra.client.ads.view;

/**
 * {@link MediaPlayer} 播放广告时的事件回调
 */
public interface VideoPlayerListener {
    /** 开始（或继续）播放 */
    void onStart(int position);

    /** 用户关闭广告，position 为关闭时的播放进度 */
    void onClose(int position);

    /** 播放完成，duration 为视频时长 */
    void onCompletion(int duration);

    /**
     * Playback failed; only a text message is given, not MediaPlayer codes.
     */
    void onError(String message);

    /** 用户点击了下载提示 */
    void onDownloadNow();
}
