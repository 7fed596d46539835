package com.ixderia.sgsdk.adsdk;

import android.app.Activity;
import com.ixderia.sgsdk.tgsdklib.ad.*;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The mediation host's part: run with mvn -q test -Dtest=AdaptersExample */
@RunWith(RobolectricTestRunner.class)
public class AdaptersExample {
    @Test
    public void run() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> sgpromo = new HashMap<String, String>();
        sgpromo.put("AppnextPlacementId", "appnext-placement");
        TGSDKAD tgAD = new TGSDKAD(sgpromo);
        AdEvents ev = new AdEvents();
        ev.print = true;
        ITGSDKAD ad = TGSDKADSDKFactory.getADSDK(act, tgAD, "appnext");
        System.out.println("appnext adapter: " + ad.name() + " " + ad.version());
        ad.setADListener(ev);
        ad.setRewardVideoADListener(ev);
        for (TGAdType type : TGAdType.values()) {
            TGSDKADConfig cfg = new TGSDKADConfig(type, "example");
            System.out.println(type + " preload:");
            ad.preload(act, tgAD, cfg, ev);
            System.out.println(type + " couldShow: " + ad.couldShow(cfg) + ", show:");
            ad.show(act, tgAD, cfg);
        }
        sgpromo.clear();
        ShadowLog.stream = System.out;
        System.out.println("without AppnextPlacementId: "
                + TGSDKADSDKFactory.getADSDK(act, new TGSDKAD(sgpromo), "appnext"));
    }
}
