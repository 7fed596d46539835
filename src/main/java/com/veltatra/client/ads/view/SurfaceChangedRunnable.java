/*
 * Runnable that asks the callback's VideoView to fit itself to its parent, for posting after the
 * surface size changes.
 */
package com.veltatra.client.ads.view;

/**
 * Surface尺寸变化后按父布局调整视频画面
 */
class SurfaceChangedRunnable implements Runnable {
    final SurfaceCallback callback;

    SurfaceChangedRunnable(SurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.videoView.fitToParent();
    }
}
