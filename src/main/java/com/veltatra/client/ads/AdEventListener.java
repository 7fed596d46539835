/*
 * Callbacks that ADSDK and AdPlayerListener make on the main thread while an ad is fetched, played
 * and closed.
 */
package com.veltatra.client.ads;

/**
 * 广告事件回调，均在主线程调用
 */
public interface AdEventListener {
    //是否有广告，adId为广告id（无广告时为0）
    void onAdExist(boolean flag, long adId);

    //视频是否缓存成功
    void onVideoCached(boolean isCached);

    void onVideoStart();

    //isSkip为true表示视频未播完即被关闭
    void onVideoCompletion(boolean isSkip);

    //关闭视频，showDurationMs为已播放的毫秒数
    void onVideoClose(int showDurationMs);

    void onVideoError(String error);

    /**
     * isSkip is true when the page came from the download tip rather than a finished video.
     */
    void onLandingPageClose(boolean isSkip);

    void onDownloadStart();

    void onNetRequestError(String error);
}
