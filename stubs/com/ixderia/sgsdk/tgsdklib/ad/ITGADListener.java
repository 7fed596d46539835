// Stand-in for the ad-mediation host's show listener; see README.
package com.ixderia.sgsdk.tgsdklib.ad;

/**
 * Stand-in for the ad-mediation host's show listener.
 */
public interface ITGADListener {
    void onShowSuccess(String name);

    void onShowFailed(String name, String error);

    void onADClick(String name);

    void onADComplete(String name);

    void onADClose(String name);
}
