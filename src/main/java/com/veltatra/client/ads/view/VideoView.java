/*
 * Hosts a SurfaceView and a loading spinner and drives an android.media.MediaPlayer through a
 * small state machine. playState holds the player's actual state and targetState the state callers
 * asked for, so a start or seek requested before the video is prepared is kept for later.
 * openVideo needs both a URI, from setVideoUri, and a surface, from SurfaceCallback; whichever
 * arrives second creates the player. Listener objects report preparation, size, completion and
 * errors back to this view, and playback events go on to the VideoPlayCallback. When the surface
 * is destroyed the player is released, and resume() reopens it at the position pause() saved.
 */
package com.veltatra.client.ads.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * 自定义视频播放器
 */
public class VideoView extends RelativeLayout {

    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    private View loadingView;//加载器

    private Uri videoUri;
    private Context context;

    int surfaceWidth;//surface的宽
    int surfaceHeight;//surface的高
    int videoWidth;//视频的宽
    int videoHeight;//视频的高

    /**
     * Null while no video is open; created in openVideo and cleared in releasePlayer.
     */
    android.media.MediaPlayer mediaPlayer;
    VideoPlayCallback playCallback;
    int bufferPercent;//缓冲进度
    int seekPosition;//待跳转的播放进度
    /**
     * Position in ms recorded by pause and used by resume after the surface was lost.
     */
    private int savedPosition;

    /**
     * Set when the surface is destroyed, so that resume reopens the video before starting.
     */
    boolean needsReload;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * Listener instances are held in fields so openVideo can attach the same objects to each new
     * player.
     */
    android.media.MediaPlayer.OnInfoListener infoListener = new VideoInfoListener(this);
    android.media.MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedListener(this);
    android.media.MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingUpdateListener(this);

    // States
    protected static final int PLAY_STATE_ERROR = -1;
    protected static final int PLAY_STATE_IDLE = 0;
    protected static final int PLAY_STATE_PREPARING = 1;
    protected static final int PLAY_STATE_PREPARED = 2;
    protected static final int PLAY_STATE_PLAYING = 3;
    protected static final int PLAY_STATE_PAUSED = 4;
    protected static final int PLAY_STATE_COMPLETED = 5;

    /**
     * targetState is updated even when the player cannot act yet, so the request can be applied
     * later.
     */
    int playState = PLAY_STATE_IDLE;
    int targetState = PLAY_STATE_IDLE;

    android.media.MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
    android.media.MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);
    android.media.MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    protected void initView(Context context) {
        // Skipped in the layout editor, where no surface, player or spinner is built.
        if (!isInEditMode()) {
            setBackgroundColor(Color.BLACK);
            videoWidth = 0;
            videoHeight = 0;
            surfaceView = new SurfaceView(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            surfaceView.setLayoutParams(params);
            addView(surfaceView);
            // Registering this callback is what later calls openVideo once the surface exists.
            surfaceView.getHolder().addCallback(surfaceCallback);
            // The platform sets this surface type automatically from API 11, so the call only
            // matters on older releases.
            surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            playState = PLAY_STATE_IDLE;
            targetState = PLAY_STATE_IDLE;

            initLoadingView();
        }
    }

    private void initLoadingView() {
        loadingView = new ProgressBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        loadingView.setLayoutParams(params);
        loadingView.setVisibility(GONE);
        addView(loadingView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (w == oldW && h == oldH) {
            return;
        }
        setFullScreen();
        new Handler(Looper.getMainLooper()).post(new VideoLayoutRunnable(this));
    }

    public void setVideoPath(String path) {
        setVideoUri(Uri.parse(path));
    }

    /**
     * Clears any pending seek. If the surface already exists the player opens at once; otherwise
     * surfaceCreated opens it.
     */
    public void setVideoUri(Uri uri) {
        videoUri = uri;
        seekPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    final void openVideo() {
        if (videoUri == null || surfaceHolder == null) {
            return;
        }

        // The old player is released but targetState is kept, so a start requested earlier still
        // applies to the new one.
        releasePlayer(false);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Requests lasting audio focus on the music stream with no focus listener, so focus
        // changes are not handled here.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            mediaPlayer = new android.media.MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            bufferPercent = 0;
            mediaPlayer.setDataSource(context, videoUri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Prepares asynchronously, and the spinner is shown while preparation runs.
            mediaPlayer.prepareAsync();
            playState = PLAY_STATE_PREPARING;
            showLoading();
        } catch (Exception e) {
            playState = PLAY_STATE_ERROR;
            targetState = PLAY_STATE_ERROR;
            errorListener.onError(mediaPlayer, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Detaches every listener before reset and release so no late callback reaches this view, then
     * gives up audio focus. Only surface loss passes true, so suspend and openVideo keep the
     * requested state. Does nothing when no player exists.
     */
    final void releasePlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = PLAY_STATE_IDLE;
            if (clearTargetState) {
                targetState = PLAY_STATE_IDLE;
            }
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * loadingView is null in the layout editor, where initView skips building it.
     */
    final void showLoading () {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void setVideoPlayCallBack(VideoPlayCallback playerCallBack) {
        this.playCallback = playerCallBack;
    }

    /**
     * Does nothing before the player reaches a prepared state.
     */
    public void setFullScreen() {
        if (isInPlaybackState()) {
            fitToParent();
        }
    }

    /**
     * After losing its surface the player is reopened and a seek to the pause position is
     * requested; because the new player is still preparing, seekTo only stores it in seekPosition.
     * start then sets targetState to playing.
     */
    public void resume() {
        if (needsReload) {
            needsReload = false;
            openVideo();
            seekTo(savedPosition);
        }
        start();
    }

    /**
     * Seeks at once when prepared and clears the pending value; otherwise it stores the value, so
     * seekTo(12000) while preparing leaves seekPosition at 12000.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekPosition = 0;
        } else {
            seekPosition = msec;
        }
    }

    /**
     * onVideoStart fires only on a move into the playing state, so repeated calls do not start the
     * progress loop twice.
     */
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            if (playCallback != null && playState != PLAY_STATE_PLAYING) {
                playCallback.onVideoStart();
            }
            playState = PLAY_STATE_PLAYING;
        }
        targetState = PLAY_STATE_PLAYING;
    }

    /**
     * Prepared, playing, paused and completed count as playback states, and only while a player
     * exists.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && playState != PLAY_STATE_ERROR && playState != PLAY_STATE_IDLE && playState != PLAY_STATE_PREPARING;
    }

    public void pause() {
        if (isInPlaybackState()) {
            // The position is saved before pausing so resume can seek back after the surface is
            // reloaded.
            savedPosition = getCurrentPosition();
            mediaPlayer.pause();
            playState = PLAY_STATE_PAUSED;
        }
        targetState = PLAY_STATE_PAUSED;
    }

    /**
     * Returns 0 without touching the player in the idle, preparing or error states.
     */
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Unlike surface loss, this does not set needsReload, so a later resume only records the start
     * request.
     */
    public void suspend() {
        releasePlayer(false);
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercent : 0;
    }

    /**
     * Needs a known video size and a parent view; without either, the surface size is left as it
     * is.
     */
    final void fitToParent() {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        View parent = (View) getParent();
        if (parent != null) {
            setSurfaceSize(parent.getWidth(), parent.getHeight());
        }
    }

    /**
     * Keeps the parent's full size when the video's orientation matches the screen's; otherwise it
     * letterboxes by the aspect ratio. For example, with a 1080x1920 portrait parent and a
     * 1920x1080 video, the ratio 1.78 exceeds 0.5625, so the height becomes 1080/1.78, giving
     * 1080x607. A square video never counts as differing.
     */
    private void setSurfaceSize(int width, int height) {
        int videoScreenWidth = width;
        int videoScreenHeight = height;
        float aspectRatio = (float) videoWidth / videoHeight;
        boolean orientationDiffers = (aspectRatio > 1.0 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ||
        (aspectRatio < 1.0 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        // 视频方向与屏幕方向不一致时，按视频宽高比缩放
        if (orientationDiffers) {
            if (aspectRatio > (float) videoScreenWidth / videoScreenHeight) {
                videoScreenHeight = (int) (width / aspectRatio);
            } else {
                videoScreenWidth = (int) (height * aspectRatio);
            }
        }
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        // Layout is requested only when the computed size actually changes.
        if (params.width != videoScreenWidth || params.height != videoScreenHeight) {
            params.width = videoScreenWidth;
            params.height = videoScreenHeight;
            surfaceView.setLayoutParams(params);
            requestLayout();
        }
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }
}
