/*
 * Ad video screen: it wraps a VideoView and overlays a bottom progress line, a volume icon, a
 * download tip and a top-right action button. Playback callbacks from the VideoView, and the
 * onResume and onPause lifecycle calls, become MSG_* messages that MediaPlayerHandler processes on
 * the main looper. That handler updates the overlays and reports to the VideoPlayerListener. The
 * action button appears when the video is prepared in reward mode, when a timer started for
 * streamed sources fires, or when progress passes one third. Clicking it reports a close, or in
 * reward mode pauses and asks for confirmation. onDestroy cancels the timer and drops the
 * listener.
 */
package com.veltatra.client.ads.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltatra.client.ads.theme.ThemeColors;
import com.veltatra.client.util.DensityUtils;
import com.veltatra.client.util.Logger;
import com.veltatra.client.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器
 */
public class MediaPlayer extends RelativeLayout implements View.OnClickListener, VideoPlayCallback {

    //视频准备完成，显示控制栏
    static final int MSG_DURATION = 0;
    //播放器开始播放
    static final int MSG_START = 1;
    //更新进度
    static final int MSG_PROGRESS = 2;
    //暂停播放
    static final int MSG_PAUSE = 3;
    //继续播放
    static final int MSG_RESUME = 4;
    //关闭广告
    static final int MSG_CLOSE = 5;
    //播放完成
    static final int MSG_COMPLETION = 6;
    //播放错误
    static final int MSG_ERROR = 7;
    //显示关闭图标
    static final int MSG_SHOW_FUNCTION_BUTTON = 8;

    //控制栏状态的view
    VideoView videoView;
    /**
     * Its max and current are set from the video's duration and position in milliseconds; its
     * current value is sent as the close position.
     */
    LineProgressView lineProgress;
    CtrlVolView volumeCtrl;
    /**
     * Positioned on the right with its bottom edge aligned to volumeCtrl.
     */
    DownloadTipView downloadTip;

    //屏幕右上角的控制栏按钮
    ImageView actionButton;
    //用户点击关闭按钮时显示，再次确认是否继续观看
    CloseVideoPromptView closePrompt;
    /**
     * While true, MSG_RESUME re-pauses playback right after resuming, so the video stays paused
     * behind the prompt.
     */
    boolean promptShown = false;

    private int iconSize;//正方形控制图标的宽高
    private int promptWidth;//用户点击关闭按钮时，提示窗口的宽
    private int promptHeight;//用户点击关闭按钮时，提示窗口的高
    private Timer timer;//定时显示关闭图标
    /**
     * Holds the pending button task so that a new schedule can cancel it before creating another.
     */
    private TimerTask controlsTask;

    private boolean rewardMode = false;//是否为激励模式
    /**
     * Video length in ms, read when the video is prepared; it stays 0 until then.
     */
    int duration;
    /**
     * Defaults to true, so the timed action button is only scheduled after setVideoSource marks
     * the source as streamed.
     */
    boolean fromCache = true;//true 播放的是本地缓存的视频
    /**
     * Self-reposting progress poller, posted on video start and removed on pause, close,
     * completion and error.
     */
    Runnable progressTask = new ProgressRunnable(this);

    /**
     * Bound to the main looper, so work sent from the timer thread or from player callbacks
     * touches views only on the UI thread.
     */
    Handler handler = new MediaPlayerHandler(this, Looper.getMainLooper());
    /**
     * May be null; each dispatch in this class and in the handler checks it first.
     */
    VideoPlayerListener playerListener;

    public MediaPlayer(Context context) {
        this(context, null);
    }

    public MediaPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
        initViews();
    }

    private void initSizes() {
        // Sizes are given in dp and converted to pixels for the current screen density.
        iconSize = DensityUtils.dp2px(getContext(), 33);
        promptWidth = DensityUtils.dp2px(getContext(), 320);
        promptHeight = DensityUtils.dp2px(getContext(), 165);
        // The timer lives until onDestroy, which cancels it and sets it to null so that no further
        // tasks are scheduled.
        timer = new Timer();
    }

    private void initViews() {
        // The player fills its parent, and the same params object is reused for the video view.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        videoView = new VideoView(getContext());
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setVideoPlayCallBack(this);
        videoView.setLayoutParams(params);
        // Added first so that the overlays added after it draw on top of the video.
        addView(videoView);

        lineProgress = new LineProgressView(getContext());
        lineProgress.setId(ViewUtils.generateViewId());
        // Height is a raw 6 pixels, not converted from dp.
        LayoutParams lineProgressParams = new LayoutParams(LayoutParams.MATCH_PARENT, 6);
        lineProgressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineProgress.setLayoutParams(lineProgressParams);
        lineProgress.setProgressColor(ThemeColors.parseColor(""));
        lineProgress.setVisibility(View.GONE);
        addView(lineProgress);

        LayoutParams volumeParams = new LayoutParams(iconSize, iconSize);
        volumeCtrl = new CtrlVolView(getContext());
        volumeCtrl.setId(ViewUtils.generateViewId());
        volumeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        volumeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Margins here and on the action button are raw pixels.
        volumeParams.setMargins(20, 0, 0, 20);
        volumeCtrl.setLayoutParams(volumeParams);
        volumeCtrl.setVisibility(View.GONE);
        addView(volumeCtrl);

        LayoutParams actionParams = new LayoutParams(iconSize, iconSize);
        actionButton = new ImageView(getContext());
        actionButton.setId(ViewUtils.generateViewId());
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.setMargins(0, 20, 20, 0);
        actionButton.setLayoutParams(actionParams);
        actionButton.setImageBitmap(ViewUtils.getBitmapFromAssets(getContext(), ""));
        actionButton.setBackgroundColor(Color.TRANSPARENT);
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(this);
        addView(actionButton);

        downloadTip = new DownloadTipView(getContext());
        downloadTip.setId(ViewUtils.generateViewId());
        downloadTip.setBackgroundColor(Color.TRANSPARENT);
        int protrudeW = DensityUtils.dp2px(getContext(), 50);
        int protrudeH = DensityUtils.dp2px(getContext(), 160);
        int offset = DensityUtils.dp2px(getContext(), 50);
        downloadTip.setProtrudeSize(protrudeW, protrudeH, offset);
        downloadTip.setBitmap(ViewUtils.getBitmapFromAssets(getContext(), "afk_ctrl_download_now.png"));
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligns the tip's bottom with the volume icon, which is why volumeCtrl was given an id.
        tipParams.addRule(RelativeLayout.ALIGN_BOTTOM, volumeCtrl.getId());
        downloadTip.setLayoutParams(tipParams);
        downloadTip.setVisibility(View.GONE);
        downloadTip.setDownloadListener(new DownloadNowListener(this));
        addView(downloadTip);
    }

    @Override
    public void onVideoPrepared() {
        Logger.d("MediaPlayer onVideoPrepared: ");
        Message message = handler.obtainMessage();
        message.what = MSG_DURATION;
        duration = videoView.getDuration();
        message.arg1 = videoView.getCurrentPosition();
        handler.sendMessage(message);
    }

    @Override
    public void onVideoStart() {
        Logger.d("MediaPlayer onVideoStart: ");
        handler.post(progressTask);
        handler.sendEmptyMessage(MSG_START);
    }

    @Override
    public void onVideoCompletion() {
        Logger.d("MediaPlayer onVideoCompletion: ");
        handler.removeCallbacks(progressTask);
        handler.sendEmptyMessage(MSG_COMPLETION);
    }

    @Override
    public void onVideoError(int what, int extra) {
        Logger.d("MediaPlayer onError: what=" + what + ", extra=" + extra);
        handler.removeCallbacks(progressTask);
        Message message = handler.obtainMessage();
        message.what = MSG_ERROR;
        message.obj = what + ":" + extra;
        handler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            if (!rewardMode) {
                Message message = handler.obtainMessage();
                message.what = MSG_CLOSE;
                message.arg1 = lineProgress.getCurrent();
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(MSG_PAUSE);
                showClosePrompt();
            }
        }
    }

    /**
     * 点击关闭窗口时，显示提示窗口
     */
    private void showClosePrompt() {
        // Disables the other controls so they ignore clicks while the prompt is up.
        actionButton.setEnabled(false);
        volumeCtrl.setEnabled(false);
        downloadTip.setEnabled(false);
        promptShown = true;
        closePrompt = new CloseVideoPromptView(getContext());
        LayoutParams params = new LayoutParams(promptWidth, promptHeight);
        params.addRule(CENTER_IN_PARENT);
        closePrompt.setText("现在关闭将无法得到奖励，确定关闭？");
        closePrompt.setCloseButtonText("");
        closePrompt.setContinueButtonText("");
        closePrompt.setCloseButtonClickListener(new ClosePromptCloseListener(this));
        closePrompt.setContinueButtonClickListener(new ClosePromptContinueListener(this));
        addView(closePrompt, params);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoView.setFullScreen();
    }

    /**
     * Both lifecycle calls go through the handler so they run in queue order with the playback
     * messages.
     */
    public void onResume() {
        handler.sendEmptyMessage(MSG_RESUME);
    }

    public void onPause() {
        handler.sendEmptyMessage(MSG_PAUSE);
    }

    /**
     * Cancelling the timer drops any pending button task, and the null timer makes later
     * scheduleActionButton calls skip scheduling.
     */
    public void onDestroy() {
        playerListener = null;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * @param video        视频播放地址
     * @param playUrlType  如果是"videoInCache"，则视频的播放的地址为缓存到本地的视频文件，否则播放视频的URL
     * @param rewardedMode 是否为激励模式
     */
    public void setVideoSource(String video, String playUrlType, boolean rewardedMode) {
        // playUrlType must not be null; any value other than "videoInCache" marks the source as
        // streamed.
        this.rewardMode = rewardedMode;
        this.fromCache = playUrlType.equals("videoInCache");
        setVideoSource(video);
    }

    public void setVideoSource(String videoSource) {
        // A null or empty source is reported to the listener as an error, and nothing is played.
        if (videoSource == null || videoSource.equals("")) {
            if (playerListener != null) {
                playerListener.onError("视频路径为空");
            }
        } else {
            videoView.setVideoPath(videoSource);
            videoView.start();
        }
        // For streamed sources the timer is armed right away; duration is usually still 0 here, so
        // the 15 s default gives a 5 s delay. It is armed again with the real duration at prepare.
        if (!fromCache) {
            scheduleActionButton(duration);
        }
    }

    /**
     * Replaces any pending task, then fires after a third of the duration: 0 falls back to 15000
     * ms, giving 5000 ms, and a 30000 ms video gives 10000 ms. After onDestroy the task is created
     * but not scheduled.
     */
    final void scheduleActionButton(int duration) {
        if (controlsTask != null) {
            controlsTask.cancel();
            controlsTask = null;
        }
        controlsTask = new ControlsTimerTask(this);
        if (timer != null) {
            if (duration == 0) {
                duration = 15 * 1000;
            }
            timer.schedule(controlsTask, duration / 3);
        }
    }

    public void setVideoPlayerListener(VideoPlayerListener listener) {
        this.playerListener = listener;
    }

    final void updateProgress(int duration, int currentPosition) {
        lineProgress.setMax(duration);
        lineProgress.setCurrent(currentPosition);
    }

    /**
     * Runs when the video is prepared. In reward mode the action button shows at once; otherwise
     * it waits for the timer or for one third of the progress.
     */
    final void showControls() {
        volumeCtrl.setVisibility(View.VISIBLE);
        lineProgress.setVisibility(View.VISIBLE);
        downloadTip.setVisibility(View.VISIBLE);
        if (rewardMode) {
            showActionButton();
        }
    }

    /**
     * Several paths lead here, so visibility only changes while the button is not already showing.
     */
    final void showActionButton() {
        if (!actionButton.isShown()) {
            actionButton.setVisibility(View.VISIBLE);
        }
    }

}
