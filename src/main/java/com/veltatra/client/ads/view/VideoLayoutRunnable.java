/*
 * Calls fitToParent later from the main looper, outside the onSizeChanged call that posts it.
 */
package com.veltatra.client.ads.view;

/**
 * 按父布局尺寸调整视频画面
 */
class VideoLayoutRunnable implements Runnable {
    final VideoView videoView;

    VideoLayoutRunnable(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.fitToParent();
    }
}
