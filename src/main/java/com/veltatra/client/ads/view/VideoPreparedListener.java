/*
 * Finishes MediaPlayer's preparation for a VideoView by applying any seek and start requested
 * while it was still preparing.
 */
package com.veltatra.client.ads.view;

/**
 * 视频准备完成：记录尺寸，隐藏加载器，回调 {@link VideoPlayCallback#onVideoPrepared()}，
 * 执行待跳转的进度，目标状态为播放时开始播放
 */
class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    final VideoView videoView;

    VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        videoView.playState = VideoView.PLAY_STATE_PREPARED;
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        videoView.hideLoading();
        if (videoView.playCallback != null) {
            videoView.playCallback.onVideoPrepared();
        }
        // A seekPosition of 0 means there is no pending seek, so a request to seek to the very
        // start is not repeated here.
        if (videoView.seekPosition != 0) {
            videoView.seekTo(videoView.seekPosition);
        }
        // Playback starts only if it was asked for before preparing finished; a target state of
        // error, set by the error listener, keeps it stopped.
        if (videoView.targetState == VideoView.PLAY_STATE_PLAYING) {
            videoView.start();
        }
    }
}
