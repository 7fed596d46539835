/*
 * Runs on the main looper and turns each MSG_* code into actions on the player's overlays, on its
 * VideoView and on its listener. It reads the player's shared fields directly: duration,
 * fromCache, promptShown and progressTask. Codes it does not know are ignored.
 */
package com.veltatra.client.ads.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 判断传递过来的消息来操作播放器
 */
class MediaPlayerHandler extends Handler {
    final MediaPlayer player;

    MediaPlayerHandler(MediaPlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MediaPlayer.MSG_DURATION:
                player.showControls();
                player.updateProgress(player.duration, msg.arg1);
                if (!player.fromCache) {
                    // Reschedules the button timer now that the real duration is known.
                    player.scheduleActionButton(player.duration);
                }
                break;
            case MediaPlayer.MSG_START:
                if (player.playerListener != null) {
                    player.playerListener.onStart(0);
                }
                break;
            case MediaPlayer.MSG_PROGRESS:
                // Shows the button once the position plus one second passes a third of the
                // duration. For example, with a 30000 ms video, at 9000 ms the ratio is
                // 10000/30000, which is above 0.333. With a duration of 0 the float division gives
                // infinity, which also passes.
                if ((float) (msg.arg1 + 1000) / player.duration > 1f / 3) {
                    player.showActionButton();
                }
                player.updateProgress(player.duration, msg.arg1);
                break;
            case MediaPlayer.MSG_PAUSE:
                // Polling stops while paused; it restarts when VideoView reports a new start after
                // resume.
                player.handler.removeCallbacks(player.progressTask);
                player.videoView.pause();
                break;
            case MediaPlayer.MSG_RESUME:
                player.videoView.resume();
                // While the close prompt is up, the resume is undone at once so the video stays
                // paused behind it.
                if (player.promptShown) {
                    player.handler.sendEmptyMessage(MediaPlayer.MSG_PAUSE);
                }
                break;
            case MediaPlayer.MSG_CLOSE:
                player.handler.removeCallbacks(player.progressTask);
                // suspend releases the media player; arg1 is the progress position taken when the
                // button was clicked.
                player.videoView.suspend();
                if (player.playerListener != null) {
                    player.playerListener.onClose(msg.arg1);
                }
                break;
            case MediaPlayer.MSG_COMPLETION:
                player.videoView.suspend();
                if (player.playerListener != null) {
                    player.playerListener.onCompletion(player.duration);
                }
                break;
            case MediaPlayer.MSG_ERROR:
                if (player.playerListener != null) {
                    player.playerListener.onError((String) msg.obj);
                }
                break;
            case MediaPlayer.MSG_SHOW_FUNCTION_BUTTON:
                player.showActionButton();
                break;
            default:
                break;
        }
    }
}
