/*
 * Tests this package's MediaPlayer view and its LandingPageView directly, without an ad server or
 * adapter. play() builds a fresh activity and registers a 9000 ms video for SRC only. It sets a
 * new player as the content view, records each listener callback in log, sets the source, and
 * fires surfaceCreated so that playback can start. idle() moves the main looper clock forward, so
 * every timing below is counted in looper milliseconds from the first idle.
 */
package com.veltatra.client.ads.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** MediaPlayer plays a video ad; the landing page shows its close control after a delay. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    static final String SRC = "/data/ad.mp4";
    final StringBuilder log = new StringBuilder();
    Activity activity;
    MediaPlayer player;

    /** Host's part: a 9 s video at SRC, the surface created through the view's holder. */
    void play(String src, boolean reward) {
        // Cleared so that a second play() in the same test starts with an empty log.
        log.setLength(0);
        activity = Robolectric.setupActivity(Activity.class);
        // Only SRC has media info; any other path has no duration registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(SRC)),
                new ShadowMediaPlayer.MediaInfo(9000, 0));
        player = new MediaPlayer(activity);
        activity.setContentView(player);
        player.setVideoPlayerListener(new VideoPlayerListener() {
            public void onStart(int p) { log.append("start" + p + ";"); }
            public void onClose(int p) { log.append("close" + p + ";"); }
            public void onCompletion(int d) { log.append("done" + d + ";"); }
            public void onError(String m) { log.append("error " + m + ";"); }
            public void onDownloadNow() { log.append("download;"); }
        });
        // The reward flag chooses the close-button rules checked in closeButtonRules.
        player.setVideoSource(src, "videoInCache", reward);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.videoView.surfaceView).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so the test fires surfaceCreated itself.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        // Runs the posted start, which logs "start0".
        idle(0);
    }

    void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsToCompletionWithControls() {
        play(SRC, false);
        assertEquals("start0;", log.toString());
        assertEquals(View.VISIBLE, player.lineProgress.getVisibility());
        assertEquals(View.VISIBLE, player.volumeCtrl.getVisibility());
        assertEquals(View.VISIBLE, player.downloadTip.getVisibility());
        idle(1500);
        // At 1500 ms the action button is still hidden in non-reward mode.
        assertEquals(View.GONE, player.actionButton.getVisibility());
        idle(1000); // 2500 + 1000 ms is past a third of 9000
        assertEquals(View.VISIBLE, player.actionButton.getVisibility());
        // At least 2400 rather than 2500, which allows for the progress bar's update step.
        assertTrue(player.lineProgress.getCurrent() >= 2400);

        AudioManager audio = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        // The volume control toggles the mute of STREAM_MUSIC on each click.
        player.volumeCtrl.performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        player.volumeCtrl.performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // The download tip reports onDownloadNow but does not stop playback: 2500 + 7000 ms passes
        // the 9000 ms end, so done9000 follows.
        player.downloadTip.performClick();
        idle(7000);
        assertEquals("start0;download;done9000;", log.toString());
    }

    @Test
    public void closeButtonRules() {
        play(SRC, false); // close button after a third, closes with the progress
        // 3500 ms is past a third of 9000, so the button is shown; its click closes with the
        // current progress.
        idle(3500);
        int at = player.lineProgress.getCurrent();
        assertTrue(at >= 3400);
        player.actionButton.performClick();
        idle(0);
        assertEquals("start0;close" + at + ";", log.toString());

        play(SRC, true); // reward mode: close button at once; pause and prompt; continue resumes; close closes
        // In reward mode the action button is visible from the start.
        assertEquals(View.VISIBLE, player.actionButton.getVisibility());
        idle(2000);
        player.actionButton.performClick();
        idle(0);
        assertFalse(player.videoView.isPlaying());
        assertSame(player, player.closePrompt.getParent());
        // The close and continue buttons have different background colours.
        assertNotEquals(((GradientDrawable) player.closePrompt.closeButton.getBackground()).getColor().getDefaultColor(),
                ((GradientDrawable) player.closePrompt.continueButton.getBackground()).getColor().getDefaultColor());
        // The action button stays disabled while the prompt is attached.
        assertFalse(player.actionButton.isEnabled());
        player.closePrompt.continueButton.performClick();
        idle(0);
        assertTrue(player.videoView.isPlaying());
        assertNull(player.closePrompt.getParent());
        assertTrue(player.actionButton.isEnabled());
        player.actionButton.performClick();
        idle(0);
        at = player.lineProgress.getCurrent();
        player.closePrompt.closeButton.performClick();
        idle(0);
        assertNull(player.closePrompt.getParent());
        // Continuing fires onStart a second time, here also with 0; the close carries the progress
        // read just before it.
        assertEquals("start0;start0;close" + at + ";", log.toString());
    }

    @Test
    public void resizedPlayerRefitsVideo() {
        play(SRC, false);
        // A 160x90 video in a 400x300 player fits the width: 400 * 90 / 160 = 225, giving 400x225.
        player.videoView.videoSizeListener.onVideoSizeChanged(player.videoView.mediaPlayer, 160, 90);
        player.setLayoutParams(new FrameLayout.LayoutParams(400, 300));
        idle(0);
        ViewGroup.LayoutParams surface = player.videoView.surfaceView.getLayoutParams();
        assertEquals("400x225", surface.width + "x" + surface.height);
    }

    @Test
    public void emptySourceAndPlayerErrorReachOnError() {
        play("", false);
        // An empty source reports onError with a fixed message and never starts.
        assertEquals("error 视频路径为空;", log.toString());
        play(SRC, false);
        // A player error reaches onError as what and extra joined by a colon, here "100:-5".
        shadowOf(player.videoView.mediaPlayer).invokeErrorListener(100, -5);
        idle(0);
        assertEquals("start0;error 100:-5;", log.toString());
    }

    @Test
    public void landingCloseShowsAfterDelay() {
        LandingPageView page = new LandingPageView(Robolectric.setupActivity(Activity.class));
        page.setOnCloseListener(v -> log.append("closed"));
        page.loadUrl("http://127.0.0.1/landing");
        assertEquals("http://127.0.0.1/landing", shadowOf(page.webView).getLastLoadedUrl());
        // The close view is still hidden at 2900 ms and visible by 3100 ms, so its delay falls
        // between them.
        idle(2900);
        assertEquals(View.GONE, page.closeView.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, page.closeView.getVisibility());
        page.closeView.performClick();
        assertEquals("closed", log.toString());
    }
}
