/*
 * Marks both the actual and the requested state as completed before notifying the callback;
 * setting the requested state also keeps surfaceChanged from starting the finished video again.
 */
package com.veltatra.client.ads.view;

/**
 * 播放视频完成后回调 {@link VideoPlayCallback#onVideoCompletion()}
 */
class VideoCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final VideoView videoView;

    VideoCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        videoView.playState = VideoView.PLAY_STATE_COMPLETED;
        videoView.targetState = VideoView.PLAY_STATE_COMPLETED;
        if (videoView.playCallback != null) {
            videoView.playCallback.onVideoCompletion();
        }
    }
}
