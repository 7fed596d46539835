/*
 * Handles the prompt's close button: it removes the prompt, clears promptShown, then sends
 * MSG_CLOSE to the player's handler with the progress bar's current value in arg1.
 */
package com.veltatra.client.ads.view;

import android.os.Message;
import android.view.View;

/**
 * 提示窗口的关闭按钮：移除提示，按当前进度关闭广告
 */
class ClosePromptCloseListener implements View.OnClickListener {
    final MediaPlayer player;

    ClosePromptCloseListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.removeView(player.closePrompt);
        player.promptShown = false;
        Message message = player.handler.obtainMessage();
        message.what = MediaPlayer.MSG_CLOSE;
        message.arg1 = player.lineProgress.getCurrent();
        player.handler.sendMessage(message);
    }
}
