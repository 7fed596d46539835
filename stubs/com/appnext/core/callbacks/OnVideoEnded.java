// Stand-in for the Appnext ad network's OnVideoEnded callback; see README.
package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext ad network's OnVideoEnded callback.
 */
public interface OnVideoEnded {
    void videoEnded();
}
