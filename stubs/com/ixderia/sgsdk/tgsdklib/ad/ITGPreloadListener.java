// Stand-in for the ad-mediation host's preload listener; see README.
package com.ixderia.sgsdk.tgsdklib.ad;

/**
 * Stand-in for the ad-mediation host's preload listener.
 */
public interface ITGPreloadListener {
    void onCPADLoaded(String name);

    void onVideoADLoaded(String name);
}
