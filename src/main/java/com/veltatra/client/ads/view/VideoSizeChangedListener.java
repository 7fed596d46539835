/*
 * Keeps the VideoView's stored video size in step with MediaPlayer's reports and refits the view
 * on each change.
 */
package com.veltatra.client.ads.view;

/**
 * 视频尺寸变化：记录尺寸并按父布局重新调整画面
 */
class VideoSizeChangedListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {
    final VideoView videoView;

    VideoSizeChangedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
        videoView.videoWidth = width;
        videoView.videoHeight = height;
        // Runs after both fields are set, so the fit uses the new width and height.
        videoView.fitToParent();
    }
}
