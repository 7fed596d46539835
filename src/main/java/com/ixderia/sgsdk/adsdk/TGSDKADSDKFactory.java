package com.ixderia.sgsdk.adsdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;
import com.ixderia.sgsdk.tgsdklib.ad.ITGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;

/**
 * Makes the ad adapters for the mediation host, and answers their checkParams calls against the
 * host's SGPROMO parameters and the app's manifest.
 */
public final class TGSDKADSDKFactory {
	/** The application context, kept by the last getADSDK call. */
	private static Context appContext = null;

	/** The host's ad configuration, kept by the last getADSDK call. */
	private static TGSDKAD sdkAD = null;

	/**
	 * No instances; the class only holds the static factory and its check helpers.
	 */
	private TGSDKADSDKFactory() {
	}

	/**
	 * The adapter of that name, initialised, or null when the name is unknown or its parameters
	 * do not check out.
	 */
	public static ITGSDKAD getADSDK(Context context, TGSDKAD tgAD, String name) {
		// The static field keeps the application context, not the caller's context, which may be
		// an Activity.
		appContext = context.getApplicationContext();
		// Both statics are set before init and checkParams run, so the check helpers below use
		// this call's context and configuration.
		sdkAD = tgAD;
		ITGSDKAD adsdk = null;
		// A null name throws NullPointerException from the string switch.
		switch (name) {
			case "appnext":
				adsdk = new TGSDKADAppnext();
				break;
			case "ayang":
				adsdk = new TGSDKADAyang();
				break;
			default:
				TGSDKUtil.warning("Unknown ADSDK : " + name);
				return null;
		}
		// init runs before checkParams, so an adapter whose check fails has already been
		// initialised when it is dropped.
		adsdk.init(tgAD);
		if (!adsdk.checkParams(tgAD)) {
			return null;
		}
		return adsdk;
	}

	/** Whether the kept configuration has a non-empty value for key; warns when not. */
	static boolean checkADSDKParams(String name, String key) {
		// A missing configuration counts the same as a missing or empty value.
		String value = sdkAD == null ? null : sdkAD.getFromSGPROMO(key);
		if (value == null || value.length() == 0) {
			TGSDKUtil.warning("ADSDK [" + name + "] missing parameter : " + key);
			return false;
		}
		return true;
	}

	/** Whether the app's manifest declares that activity; warns when not. */
	static boolean checkADSDKActivity(String name, String activityClass) {
		// With no context kept, the activity is reported as not declared.
		if (appContext != null) {
			try {
				PackageInfo info = appContext.getPackageManager().getPackageInfo(
						appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
				if (info.activities != null) {
					for (ActivityInfo activity : info.activities) {
						// ActivityInfo.name holds the fully qualified class name, so activityClass
						// must be fully qualified too.
						if (activityClass.equals(activity.name)) {
							return true;
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				TGSDKUtil.warning("ADSDK [" + name + "] package not found : " + e.getMessage());
			}
		}
		TGSDKUtil.warning("ADSDK [" + name + "] activity not declared in AndroidManifest.xml : " + activityClass);
		return false;
	}
}
