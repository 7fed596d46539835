/*
 * Adapts the veltatra ADSDK singleton to the ITGSDKAD contract, supporting only the award and
 * video types through one video slot. preload starts the SDK once with the configured app and slot
 * ids and registers this class as its event listener. After that, readiness arrives only through
 * the SDK callbacks, which set hasLoaded; show clears it. couldReward is reset on show, set by
 * onVideoCompletion when the video was not skipped, and read by both close callbacks to decide the
 * award result and skip report. Activity pause, resume and destroy are forwarded to the SDK.
 */
package com.ixderia.sgsdk.adsdk;

import android.app.Activity;
import android.content.Intent;

import com.veltatra.client.ads.ADSDK;
import com.veltatra.client.ads.AdEventListener;
import com.ixderia.sgsdk.tgsdklib.TGSDK;
import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADMonitorListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;

public final class TGSDKADAyang extends TGSDKADAyangVersion implements AdEventListener {
	/**
	 * @fieldName: adListener
	 * @fieldType: ITGADListener
	 * @Description: 广告事件接口
	 */
	private ITGADListener adListener = null;

	/**
	 * @fieldName: preloadListener
	 * @fieldType: ITGPreloadListener
	 * @Description: 广告预加载接口
	 */
	private ITGPreloadListener preloadListener = null;

	/**
	 * @fieldName: rewardAdListener
	 * @fieldType: ITGRewardVideoADListener
	 * @Description: 激励视频广告事件接口
	 */
	private ITGRewardVideoADListener rewardAdListener = null;

	/**
	 * @fieldName: monitorListener
	 * @fieldType: ITGADMonitorListener
	 * @Description: 广告事件监控接口
	 */
	private ITGADMonitorListener monitorListener = null;

	/**
	 * @fieldName: hasInited
	 * @fieldType: boolean
	 * @Description: 是否加载了sdk
	 */
	private boolean hasInited = false;

	/**
	 * @fieldName: hasLoaded
	 * @fieldType: boolean
	 * @Description: 是否预加载了广告
	 */
	private boolean hasLoaded = false;

	/**
	 * @fieldName: couldReward
	 * @fieldType: boolean
	 * @Description: 是否可以奖励
	 */
	private boolean couldReward = false;

	@Override
	public void init(TGSDKAD tgAD) {
	}

	/**
	 * Both ids and the declared permission activity are required. The first missing item returns
	 * false.
	 */
	@Override
	public boolean checkParams(TGSDKAD tgAD) {
		if (!TGSDKADSDKFactory.checkADSDKParams(name(), "AyangAppId")) {
			return false;
		}
		if (!TGSDKADSDKFactory.checkADSDKParams(name(), "AyangADSlotId")) {
			return false;
		}
		if (!TGSDKADSDKFactory.checkADSDKActivity(name(),
				"com.veltatra.permission.RequestPermissionActivity")) {
			return false;
		}
		return true;
	}

	@Override
	public String name() {
		return "ayang";
	}

	@Override
	public String platformId() {
		return "10";
	}

	@Override
	public void reloadAd(Activity activity, TGSDKAD tgAD) {
	}

	@Override
	public void preload(Activity activity, TGSDKAD tgAD, TGSDKADConfig adconfig, ITGPreloadListener listener) {
		if (listener != null) {
			preloadListener = listener;
		}
		// The SDK is initialised once. Later calls only replace the preload listener and never
		// request an ad, so readiness depends entirely on onAdExist and onVideoCached.
		if (!hasInited) {
			hasInited = true;
			// The debug flag is copied from TGSDK before init so it applies from the start.
			ADSDK.getInstance().setDebug(TGSDK.getInstance().debugEnv);
			ADSDK.getInstance().init(activity, tgAD.getFromSGPROMO("AyangAppId"),
					tgAD.getFromSGPROMO("AyangADSlotId"), this);
		}
	}

	@Override
	public boolean couldShow(TGSDKADConfig adconfig) {
		boolean couldShow = false;
		// Award and video share the single hasLoaded flag. Any other type logs a warning and
		// returns false.
		switch (adconfig.type) {
			case TGAdType3rdAward:
			case TGAdType3rdVideo:
				couldShow = hasLoaded;
				break;
			default:
				TGSDKUtil.warning(name() + " not support [" + adconfig.scene + "] AD type");
				couldShow = false;
				break;
		}
		return couldShow;
	}

	@Override
	public void setADListener(ITGADListener listener) {
		if (listener != null) {
			adListener = listener;
		}
	}

	@Override
	public void setRewardVideoADListener(ITGRewardVideoADListener rewardVideoADListener) {
		if (rewardVideoADListener != null) {
			rewardAdListener = rewardVideoADListener;
		}
	}

	@Override
	public void setADMonitorListener(ITGADMonitorListener listener) {
		if (listener != null) {
			monitorListener = listener;
		}
	}

	@Override
	public void show(Activity activity, TGSDKAD tgAD, TGSDKADConfig adconfig) {
		couldReward = false;
		if (!couldShow(adconfig)) {
			if (adListener != null) {
				adListener.onShowFailed(name(), "couldShow return false");
			}
		} else {
			// Cleared before showing so a second show cannot run until the SDK reports a fresh ad.
			// Types other than award and video never reach this branch because couldShow refused
			// them.
			hasLoaded = false;
			switch (adconfig.type) {
				case TGAdType3rdAward:
				case TGAdType3rdVideo:
					ADSDK.getInstance().showAdVideo(activity);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void back(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
		ADSDK.getInstance().onPause();
	}

	@Override
	public void onResume(Activity activity) {
		ADSDK.getInstance().onResume();
	}

	@Override
	public void onDestroy(Activity activity) {
		// Releases the SDK singleton.
		ADSDK.getInstance().release();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void onAdExist(boolean flag, long adId) {
		TGSDKUtil.debug("AYang onAdExist (" + String.valueOf(flag) + ", " + String.valueOf(adId) + ")");
		// Updates readiness without notifying the preload listener. Only onVideoCached does that.
		hasLoaded = flag;
	}

	@Override
	public void onVideoCached(boolean isCached) {
		TGSDKUtil.debug("AYang onVideoCached (" + String.valueOf(isCached) + ")");
		hasLoaded = isCached;
		if (isCached && preloadListener != null) {
			preloadListener.onVideoADLoaded(name());
		}
	}

	@Override
	public void onVideoStart() {
		TGSDKUtil.debug("AYang onVideoStart");
		if (adListener != null) {
			adListener.onShowSuccess(name());
		}
	}

	@Override
	public void onVideoCompletion(boolean isSkip) {
		TGSDKUtil.debug("AYang onVideoCompletion " + String.valueOf(isSkip));
		// For example, a skip leaves couldReward false, so the close callbacks report award
		// failure and onADSkip, and onADComplete is not sent.
		couldReward = !isSkip;
		if (adListener != null && !isSkip) {
			adListener.onADComplete(name());
		}
	}

	@Override
	public void onVideoClose(int showDurationMs) {
		// Integer division logs whole seconds, so 15500 ms appears as 15.
		TGSDKUtil.debug("AYang onVideoClose : " + String.valueOf(showDurationMs / 1000));
		// The award result goes first, then a skip report only when no reward was earned, then
		// adListener's close.
		if (rewardAdListener != null) {
			if (couldReward) {
				rewardAdListener.onADAwardSuccess(name());
			} else {
				rewardAdListener.onADAwardFailed(name(), "AYang Video not completed");
			}
		}
		if (monitorListener != null && !couldReward) {
			monitorListener.onADSkip(name());
		}
		if (adListener != null) {
			adListener.onADClose(name());
		}
	}

	@Override
	public void onVideoError(String error) {
		TGSDKUtil.debug("AYang onVideoError " + error);
		if (adListener != null) {
			adListener.onShowFailed(name(), error);
		}
	}

	@Override
	public void onLandingPageClose(boolean isSkip) {
		// Repeats onVideoClose's award, skip and close sequence, using the couldReward value left
		// by onVideoCompletion.
		TGSDKUtil.debug("AYang onLandingPageClose " + String.valueOf(isSkip));
		if (rewardAdListener != null) {
			if (couldReward) {
				rewardAdListener.onADAwardSuccess(name());
			} else {
				rewardAdListener.onADAwardFailed(name(), "AYang Video not completed");
			}
		}
		if (monitorListener != null && !couldReward) {
			monitorListener.onADSkip(name());
		}
		if (adListener != null) {
			adListener.onADClose(name());
		}
	}

	@Override
	public void onDownloadStart() {
		TGSDKUtil.debug("AYang onDownloadStart");
	}

	@Override
	public void onNetRequestError(String error) {
		TGSDKUtil.debug("AYang onNetRequestError " + error);
		// Network errors go only to the monitor as fetch failures, not to adListener.
		if (monitorListener != null) {
			monitorListener.onADFetchFailed(name(), error);
		}
	}
}
