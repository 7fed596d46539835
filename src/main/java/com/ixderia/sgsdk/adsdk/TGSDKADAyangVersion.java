package com.ixderia.sgsdk.adsdk;

import com.ixderia.sgsdk.tgsdklib.ad.ITGSDKAD;

/**
 * @ClassName: TGSDKADAyangVersion
 * @Description: Ayang 广告sdk 版本
 * 
 */
public abstract class TGSDKADAyangVersion implements ITGSDKAD {

	/**
	 * Version string reported for the Ayang adapter.
	 */
	@Override
	public String version() {
		return "1.6.4";
	}
}
