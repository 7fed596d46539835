/*
 * Connects the download tip to the player, passing downloadAppNow on to
 * playerListener.onDownloadNow and skipping the call when no listener is set.
 */
package com.veltatra.client.ads.view;

/**
 * 点击下载提示：通知播放器的监听者用户要下载
 */
class DownloadNowListener implements DownloadListener {
    final MediaPlayer player;

    DownloadNowListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void downloadAppNow() {
        if (player.playerListener != null) {
            player.playerListener.onDownloadNow();
        }
    }
}
