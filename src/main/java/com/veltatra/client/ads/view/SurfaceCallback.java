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
    final VideoView surfaceView;

    SurfaceCallback(VideoView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceView.surfaceHolder = holder;
        surfaceView.openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceView.surfaceWidth = width;
        surfaceView.surfaceHeight = height;
        boolean isValidState = surfaceView.targetState == VideoView.PLAY_STATE_PLAYING;
        boolean hasValidSize =  surfaceView.videoWidth == width && surfaceView.videoHeight == height;
        if (surfaceView.mediaPlayer != null && isValidState && hasValidSize) {
            if (surfaceView.seekPosition != 0) {
                surfaceView.seekTo(surfaceView.seekPosition);
            }
            surfaceView.start();
        }
        new Handler(Looper.getMainLooper()).post(new SurfaceChangedRunnable(this));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceView.surfaceHolder = null;
        surfaceView.needsReload = true;
        surfaceView.releasePlayer(true);
    }

}
