// Stand-in for the Appnext ad network's interstitial ad; see README.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.Ad;

/**
 * Stand-in for the Appnext ad network's interstitial ad.
 */
public class Interstitial extends Ad {
    public Interstitial(Context context, String placementId) {
        super(context, placementId);
    }
}
