// Stand-in for the Appnext ad network's OnAdClicked callback; see README.
package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext ad network's OnAdClicked callback.
 */
public interface OnAdClicked {
    void adClicked();
}
