// Stand-in for the Appnext ad network's OnAdError callback; see README.
package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext ad network's OnAdError callback.
 */
public interface OnAdError {
    void adError(String error);
}
