// Stand-in for the Appnext ad network's interstitial screen; see README.
package com.appnext.ads.interstitial;

import android.app.Activity;

/**
 * Stand-in for the Appnext ad network's interstitial screen: empty, declared in the manifest.
 */
public class InterstitialActivity extends Activity {
}
