/*
 * An image toggle that mutes or unmutes the music stream on each click and swaps between two asset
 * icons to show the state.
 */
package com.veltatra.client.ads.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.veltatra.client.util.ViewUtils;

/**
 * 音量开关：点击关闭或重新打开声音
 */
class CtrlVolView extends ImageView implements View.OnClickListener {
    static final String IMAGE_VOL_ON = "afk_ctrl_vol_on.png";
    static final String IMAGE_VOL_OFF = "afk_ctrl_vol_off.png";

    /**
     * Tracks only what this view has set; it starts false whatever the stream's real state is.
     */
    private boolean muted = false;

    CtrlVolView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setImageBitmap(ViewUtils.getBitmapFromAssets(context, IMAGE_VOL_ON));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setMuted(!muted);
    }

    private void setMuted(boolean mute) {
        muted = mute;
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // API 23 and later use adjustStreamVolume with mute flags; older versions use
        // setStreamMute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
        }
        setImageBitmap(ViewUtils.getBitmapFromAssets(getContext(), mute ? IMAGE_VOL_OFF : IMAGE_VOL_ON));
    }

    /** 广告关闭时恢复声音，不让游戏一直静音 */
    @Override
    protected void onDetachedFromWindow() {
        // If the ad closes while sound is off, leaving the window unmutes the stream and restores
        // the on icon.
        if (muted) {
            setMuted(false);
        }
        super.onDetachedFromWindow();
    }
}
