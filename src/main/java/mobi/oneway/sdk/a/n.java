package mobi.oneway.sdk.a;

import android.content.Context;
import android.widget.VideoView;

/**
 * The ad video player view, shared through port Player.
 */
public class n extends VideoView {
    public n(Context context) {
        super(context);
    }

    /** Releases what the player holds: its listeners and video. */
    public void a() {
        // Listeners are cleared first, so no callback reaches its owner while the video is
        // dropped.
        setOnPreparedListener(null);
        setOnCompletionListener(null);
        setOnErrorListener(null);
        setVideoURI(null);
    }
}
