package mobi.oneway.sdk.device;

import mobi.oneway.sdk.a.n;
import mobi.oneway.sdk.port.Player;

/**
 * The shared video player after a failed show.
 */
public final class b {
    /** On the UI thread: stops the shared video player and drops it. */
    public static void a() {
        mobi.oneway.sdk.f.b.a(new Runnable() {
            @Override
            public void run() {
                n player = Player.getVideoPlayerView();
                if (player != null) {
                    // Detached, stopped and released before the shared reference is cleared.
                    mobi.oneway.sdk.f.f.a(player);
                    player.stopPlayback();
                    player.a();
                    Player.setVideoPlayerView(null);
                }
            }
        });
    }
}
