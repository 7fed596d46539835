// Stand-in for the ad-mediation host's monitor listener; see README.
package com.ixderia.sgsdk.tgsdklib.ad;

/**
 * Stand-in for the ad-mediation host's monitor listener.
 */
public interface ITGADMonitorListener {
    void onADSkip(String name);

    void onADFetchFailed(String name, String error);
}
