// Stand-in for the Appnext ad network's OnAdOpened callback; see README.
package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext ad network's OnAdOpened callback.
 */
public interface OnAdOpened {
    void adOpened();
}
