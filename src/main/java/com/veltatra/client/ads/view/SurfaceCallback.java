/*
 * Ties the VideoView's player to its surface. A new surface opens the video, a size change may
 * start playback that was already requested, and losing the surface releases the player and marks
 * it for reloading on the next resume.
 */
package com.veltatra.client.ads.view;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * 监听SurfaceView的视频加载回调，
 * {@link SurfaceHolder.Callback#surfaceCreated(SurfaceHolder)} 创建SurfaceHolder
 * {@link SurfaceHolder.Callback#surfaceDestroyed(SurfaceHolder)} 销毁SurfaceHolder（释放播放器）
 */
class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoView videoView;

    SurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        videoView.openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        videoView.surfaceWidth = width;
        videoView.surfaceHeight = height;
        // Playback starts here only if it was requested and the surface matches the video size,
        // with any pending seek applied first.
        boolean isValidState = videoView.targetState == VideoView.PLAY_STATE_PLAYING;
        boolean hasValidSize =  videoView.videoWidth == width && videoView.videoHeight == height;
        if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
            if (videoView.seekPosition != 0) {
                videoView.seekTo(videoView.seekPosition);
            }
            videoView.start();
        }
        // Posts follow-up work to the main looper, so it runs after this surface callback returns.
        new Handler(Looper.getMainLooper()).post(new SurfaceChangedRunnable(this));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        videoView.surfaceHolder = null;
        // needsReload makes VideoView.resume reopen the video and seek back to the saved position.
        videoView.needsReload = true;
        videoView.releasePlayer(true);
    }

}
