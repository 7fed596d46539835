// Stand-in for the Appnext ad network's rewarded video ad; see README.
package com.appnext.ads.fullscreen;

import android.content.Context;

/**
 * Stand-in for the Appnext ad network's rewarded video ad.
 */
public class RewardedVideo extends Video {
    public RewardedVideo(Context context, String placementId) {
        super(context, placementId);
    }
}
