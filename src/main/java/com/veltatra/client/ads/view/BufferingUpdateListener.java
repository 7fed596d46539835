/*
 * Stores the media player's latest buffering percentage, from 0 to 100, in the VideoView's
 * bufferPercent.
 */
package com.veltatra.client.ads.view;

/**
 * 记录缓冲进度
 */
class BufferingUpdateListener implements android.media.MediaPlayer.OnBufferingUpdateListener {
    final VideoView videoView;

    BufferingUpdateListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
        videoView.bufferPercent = percent;
    }
}
