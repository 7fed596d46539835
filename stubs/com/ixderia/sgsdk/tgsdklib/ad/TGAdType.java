// Stand-in for the ad-mediation host's ad types; see README.
package com.ixderia.sgsdk.tgsdklib.ad;

/**
 * Stand-in for the ad-mediation host's ad types.
 */
public enum TGAdType {
    TGAdType3rdAward,
    TGAdType3rdVideo,
    TGAdType3rdCP
}
