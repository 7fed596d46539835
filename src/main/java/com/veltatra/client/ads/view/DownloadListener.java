/*
 * Declares the single callback that a listener implements to act on a download-now request.
 */
package com.veltatra.client.ads.view;

/**
 * 点击下载提示时的回调
 */
public interface DownloadListener {
    void downloadAppNow();
}
