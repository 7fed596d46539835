// Stand-in for the Appnext ad network's OnAdClosed callback; see README.
package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext ad network's OnAdClosed callback.
 */
public interface OnAdClosed {
    void onAdClosed();
}
