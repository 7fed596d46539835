// Stand-in for the Appnext ad network's OnAdLoaded callback; see README.
package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext ad network's OnAdLoaded callback.
 */
public interface OnAdLoaded {
    void adLoaded();
}
