/*
 * Handles the prompt's continue button: it removes the prompt, enables the action button, volume
 * switch and download tip, then sends MSG_RESUME to the player's handler.
 */
package com.veltatra.client.ads.view;

import android.view.View;

/**
 * 提示窗口的继续按钮：移除提示，恢复控制栏，继续播放
 */
class ClosePromptContinueListener implements View.OnClickListener {
    final MediaPlayer player;

    ClosePromptContinueListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.removeView(player.closePrompt);
        player.promptShown = false;
        player.actionButton.setEnabled(true);
        player.volumeCtrl.setEnabled(true);
        player.downloadTip.setEnabled(true);
        player.handler.sendEmptyMessage(MediaPlayer.MSG_RESUME);
    }
}
