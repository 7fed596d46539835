/*
 * Shows the VideoView's loader while MediaPlayer reports buffering and hides it when buffering
 * ends.
 */
package com.veltatra.client.ads.view;

/**
 * 缓冲时显示加载器，缓冲结束后隐藏
 */
class VideoInfoListener implements android.media.MediaPlayer.OnInfoListener {
    final VideoView videoView;

    VideoInfoListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            videoView.showLoading();
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            videoView.hideLoading();
        }
        // Every info code, buffering or not, is reported as not handled.
        return false;
    }
}
