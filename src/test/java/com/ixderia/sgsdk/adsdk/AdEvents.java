/*
 * Test listener for an ad adapter. Each callback appends a short event name to one list, with the
 * error text for failure callbacks. The test reads that list directly or through take. Placement
 * names are not recorded.
 */
package com.ixderia.sgsdk.adsdk;

import com.ixderia.sgsdk.tgsdklib.ad.*;
import java.util.ArrayList;
import java.util.List;

/** The host's listeners: each event is recorded (and printed when asked). */
class AdEvents implements ITGADListener, ITGPreloadListener, ITGRewardVideoADListener, ITGADMonitorListener {
    /**
     * Events in arrival order; the test polls it for "videoLoaded".
     */
    final List<String> ev = new ArrayList<String>();
    /**
     * When true, each event is also printed as it arrives.
     */
    boolean print;

    void on(String e) {
        ev.add(e);
        if (print) System.out.println("  event: " + e);
    }

    String take() {
        // Joins the events with commas and empties the list, so each check sees only new events:
        // after show and close it returns "show,close".
        String s = String.join(",", ev);
        ev.clear();
        return s;
    }

    public void onShowSuccess(String n) { on("show"); }
    public void onShowFailed(String n, String e) { on("failed:" + e); }
    public void onADClick(String n) { on("click"); }
    public void onADComplete(String n) { on("complete"); }
    public void onADClose(String n) { on("close"); }
    public void onCPADLoaded(String n) { on("cpLoaded"); }
    public void onVideoADLoaded(String n) { on("videoLoaded"); }
    public void onADAwardSuccess(String n) { on("award"); }
    public void onADAwardFailed(String n, String e) { on("noAward:" + e); }
    public void onADSkip(String n) { on("skip"); }
    public void onADFetchFailed(String n, String e) { on("fetchFailed:" + e); }
}
