/*
 * Timer task that runs on the timer's background thread and only sends MSG_SHOW_FUNCTION_BUTTON to
 * the player's main-looper handler, so the button itself is shown on the UI thread.
 */
package com.veltatra.client.ads.view;

import java.util.TimerTask;

/**
 * 定时显示关闭图标的任务
 */
class ControlsTimerTask extends TimerTask {
    final MediaPlayer player;

    ControlsTimerTask(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.handler.sendEmptyMessage(MediaPlayer.MSG_SHOW_FUNCTION_BUTTON);
    }
}
