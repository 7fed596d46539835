// Stand-in for the ad-mediation host's adapter interface; see README.
package com.ixderia.sgsdk.tgsdklib.ad;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the ad-mediation host's adapter interface: the methods its ad adapters implement.
 */
public interface ITGSDKAD {
    String version();

    String name();

    String platformId();

    void init(TGSDKAD tgAD);

    boolean checkParams(TGSDKAD tgAD);

    void preload(Activity activity, TGSDKAD tgAD, TGSDKADConfig adConfig, ITGPreloadListener listener);

    void reloadAd(Activity activity, TGSDKAD tgAD);

    boolean couldShow(TGSDKADConfig adConfig);

    void show(Activity activity, TGSDKAD tgAD, TGSDKADConfig adConfig);

    void setADListener(ITGADListener listener);

    void setRewardVideoADListener(ITGRewardVideoADListener listener);

    void setADMonitorListener(ITGADMonitorListener listener);

    void back(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
