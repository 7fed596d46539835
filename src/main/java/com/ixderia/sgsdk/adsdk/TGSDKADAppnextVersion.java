package com.ixderia.sgsdk.adsdk;

import com.ixderia.sgsdk.tgsdklib.ad.ITGSDKAD;

/**
 * @ClassName: TGSDKADAppnextVersion
 * @Description: Appnext 广告sdk 版本
 * 
 */
public abstract class TGSDKADAppnextVersion implements ITGSDKAD {
	/**
	 * Version string reported for the Appnext adapter.
	 */
	@Override
	public String version() {
		return "1.6.4";
	}
}
