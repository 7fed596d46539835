// Stand-in for the ad-mediation host's ad configuration; see README.
package com.ixderia.sgsdk.tgsdklib.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad-mediation host's ad configuration: holds the SGPROMO parameters it is given.
 */
public class TGSDKAD {
    private final Map<String, String> sgpromo;

    public TGSDKAD(Map<String, String> sgpromo) {
        this.sgpromo = new HashMap<String, String>(sgpromo);
    }

    /** The parameter's value, or null when it is absent. */
    public String getFromSGPROMO(String key) {
        return sgpromo.get(key);
    }
}
