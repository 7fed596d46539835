// Stand-in for the ad-mediation host's per-scene ad configuration; see README.
package com.ixderia.sgsdk.tgsdklib.ad;

/**
 * Stand-in for the ad-mediation host's per-scene ad configuration.
 */
public class TGSDKADConfig {
    public final TGAdType type;
    public final String scene;

    public TGSDKADConfig(TGAdType type, String scene) {
        this.type = type;
        this.scene = scene;
    }
}
