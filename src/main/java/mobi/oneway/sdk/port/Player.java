package mobi.oneway.sdk.port;

import mobi.oneway.sdk.a.n;

/**
 * Port keeping the shared video player view.
 */
public final class Player {
    /**
     * Null until set, and again after a failed show clears it.
     */
    private static n videoPlayerView;

    public static n getVideoPlayerView() {
        return videoPlayerView;
    }

    public static void setVideoPlayerView(n view) {
        videoPlayerView = view;
    }
}
