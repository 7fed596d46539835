/*
 * Polls the playback position on the main thread: each run sends a MSG_PROGRESS with the current
 * position in ms, or 0 when there is no video view, and posts itself again 10 ms later until
 * removed.
 */
package com.veltatra.client.ads.view;

import android.os.Message;

/**
 * 更新播放进度任务
 */
class ProgressRunnable implements Runnable {
    final MediaPlayer player;
    ProgressRunnable(MediaPlayer player) {
        this.player = player;
    }
    @Override
    public void run() {
        // Removing first keeps at most one pending copy of the loop, even if it was posted twice.
        player.handler.removeCallbacks(player.progressTask);
        Message message = player.handler.obtainMessage();
        message.what = MediaPlayer.MSG_PROGRESS;
        message.arg1 = player.videoView == null ? 0 : player.videoView.getCurrentPosition();
        player.handler.sendMessage(message);
        player.handler.postDelayed(player.progressTask, 10);
    }
}
