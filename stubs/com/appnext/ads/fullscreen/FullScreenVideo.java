// Stand-in for the Appnext ad network's full-screen video ad; see README.
package com.appnext.ads.fullscreen;

import android.content.Context;

/**
 * Stand-in for the Appnext ad network's full-screen video ad.
 */
public class FullScreenVideo extends Video {
    public FullScreenVideo(Context context, String placementId) {
        super(context, placementId);
    }
}
