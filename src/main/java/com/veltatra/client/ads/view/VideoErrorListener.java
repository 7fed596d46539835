/*
 * Marks the owning VideoView as failed in both its current and target state, hides the loader and
 * forwards MediaPlayer's error codes to the play callback, if one is set.
 */
package com.veltatra.client.ads.view;

/**
 * 播放出错：进入错误状态，隐藏加载器，回调 {@link VideoPlayCallback#onVideoError(int, int)}
 */
class VideoErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final VideoView videoView;

    VideoErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
        videoView.playState = VideoView.PLAY_STATE_ERROR;
        // A target state of error also keeps a later onPrepared from starting playback.
        videoView.targetState = VideoView.PLAY_STATE_ERROR;
        videoView.hideLoading();
        if (videoView.playCallback != null) {
            videoView.playCallback.onVideoError(what, extra);
        }
        // Returning true reports the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
