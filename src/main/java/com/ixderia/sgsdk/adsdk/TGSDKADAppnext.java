/*
 * Adapts the Appnext ad library to the ITGSDKAD adapter contract, serving rewarded video,
 * full-screen video or interstitial depending on the config type. preload builds one Appnext ad
 * object per type on first use and registers this class as its click, close, error, open and
 * video-ended callback. Each type also gets its own inner load listener, which reports to the
 * stored preload listener. show checks readiness, shows the ad and at once asks for the next one.
 * The isShowing and couldReward flags are shared by all three ad objects: show resets couldReward,
 * a click or video end sets it, and close turns it into an award result and clears it.
 */
package com.ixderia.sgsdk.adsdk;

import android.app.Activity;
import android.content.Intent;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;
import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADMonitorListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;

/**
 * @ClassName: TGSDKADAppnext
 * @Description: Appnext 广告
 *
 */
public final class TGSDKADAppnext extends TGSDKADAppnextVersion
		implements OnAdClicked, OnAdClosed, OnAdError, OnAdOpened, OnVideoEnded {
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
	 * @fieldName: interstitial
	 * @fieldType: Interstitial
	 * @Description:插屏广告对象
	 */
	private Interstitial interstitial = null;

	/**
	 * @fieldName: rewardedVideo
	 * @fieldType: RewardedVideo
	 * @Description: 激励视频广告对象
	 */
	private RewardedVideo rewardedVideo = null;

	/**
	 * @fieldName: fullScreenVideo
	 * @fieldType: FullScreenVideo
	 * @Description: 自动化视频广告对象
	 */
	private FullScreenVideo fullScreenVideo = null;

	/**
	 * @fieldName: interstitialLoadedListener
	 * @fieldType: AppnextInterstitialLoadedListener
	 * @Description: 插屏广告预加载监听
	 */
	private AppnextInterstitialLoadedListener interstitialLoadedListener = null;

	/**
	 * @fieldName: rewardedVideoLoadedListener
	 * @fieldType: AppnextRewardedVideoLoadedListener
	 * @Description: 激励视频广告预加载监听
	 */
	private AppnextRewardedVideoLoadedListener rewardedVideoLoadedListener = null;

	/**
	 * @fieldName: fullscreenVideoLoadedListener
	 * @fieldType: AppnextFullscreenVideoLoadedListener
	 * @Description: 自动化视频广告预加载监听
	 */
	private AppnextFullscreenVideoLoadedListener fullscreenVideoLoadedListener = null;

	/**
	 * @fieldName: isShowing
	 * @fieldType: boolean
	 * @Description: 是否正在显示
	 */
	private boolean isShowing = false;

	/**
	 * @fieldName: couldReward
	 * @fieldType: boolean
	 * @Description: 是否可以奖励
	 */
	private boolean couldReward = false;

	/**
	 * 插屏广告加载事件
	 *
	 */
	private class AppnextInterstitialLoadedListener implements OnAdLoaded {

		/**
		 * Reports a load through onCPADLoaded, unlike the two video listeners, which report
		 * onVideoADLoaded. There is one listener class per ad type because the argument-less load
		 * callback does not say which ad object fired.
		 */
		@Override
		public void adLoaded() {
			TGSDKUtil.debug("Appnext Interstitial adLoaded");
			if (preloadListener != null) {
				preloadListener.onCPADLoaded(name());
			}
		}
	}

	/**
	 * 激励视频广告加载事件
	 *
	 */
	private class AppnextRewardedVideoLoadedListener implements OnAdLoaded {

		@Override
		public void adLoaded() {
			TGSDKUtil.debug("Appnext RewardedVideo adLoaded");
			if (preloadListener != null) {
				preloadListener.onVideoADLoaded(name());
			}
		}
	}

	/**
	 * 自动化视频广告加载事件
	 *
	 */
	private class AppnextFullscreenVideoLoadedListener implements OnAdLoaded {

		@Override
		public void adLoaded() {
			TGSDKUtil.debug("Appnext FullscreenVideo adLoaded");
			if (preloadListener != null) {
				preloadListener.onVideoADLoaded(name());
			}
		}
	}

	@Override
	public void init(TGSDKAD tgAD) {
	}

	/**
	 * Checks stop at the first failure. Only the shared AppnextPlacementId is required, because
	 * each type-specific id falls back to it in preload.
	 */
	@Override
	public boolean checkParams(TGSDKAD tgAD) {
		if (!TGSDKADSDKFactory.checkADSDKParams(name(), "AppnextPlacementId")) {
			return false;
		}
		if (!TGSDKADSDKFactory.checkADSDKActivity(name(),
				"com.appnext.ads.interstitial.InterstitialActivity")) {
			return false;
		}
		return true;
	}

	@Override
	public String name() {
		return "appnext";
	}

	@Override
	public String platformId() {
		return "19";
	}

	@Override
	public void preload(Activity activity, TGSDKAD tgAD, TGSDKADConfig adConfig, ITGPreloadListener listener) {
		// A null listener keeps the previously stored one instead of clearing it.
		if (listener != null) {
			preloadListener = listener;
		}
		String placementId = tgAD.getFromSGPROMO("AppnextPlacementId");
		switch (adConfig.type) {
			case TGAdType3rdAward:
				// Each ad object is built only once, so the activity and placement id from the
				// first preload of that type are kept. Later calls only load again.
				if (rewardedVideo == null) {
					String rewardPlacementId = tgAD.getFromSGPROMO("AppnextRewardPlacementId");
					// If AppnextRewardPlacementId is absent, the rewarded video uses
					// AppnextPlacementId instead.
					if (rewardPlacementId == null) {
						rewardPlacementId = placementId;
					}
					rewardedVideo = new RewardedVideo(activity, rewardPlacementId);
					rewardedVideoLoadedListener = new AppnextRewardedVideoLoadedListener();
					rewardedVideo.setOnAdErrorCallback(this);
					rewardedVideo.setOnAdClickedCallback(this);
					rewardedVideo.setOnAdOpenedCallback(this);
					rewardedVideo.setOnAdLoadedCallback(rewardedVideoLoadedListener);
					rewardedVideo.setOnVideoEndedCallback(this);
					rewardedVideo.setOnAdClosedCallback(this);
				}
				rewardedVideo.loadAd();
				break;
			case TGAdType3rdVideo:
				if (fullScreenVideo == null) {
					String fullscreenPlacementId = tgAD.getFromSGPROMO("AppnextFullscreenPlacementId");
					if (fullscreenPlacementId == null) {
						fullscreenPlacementId = placementId;
					}
					fullScreenVideo = new FullScreenVideo(activity, fullscreenPlacementId);
					fullscreenVideoLoadedListener = new AppnextFullscreenVideoLoadedListener();
					fullScreenVideo.setOnAdClosedCallback(this);
					fullScreenVideo.setOnAdErrorCallback(this);
					fullScreenVideo.setOnVideoEndedCallback(this);
					fullScreenVideo.setOnAdClickedCallback(this);
					fullScreenVideo.setOnAdLoadedCallback(fullscreenVideoLoadedListener);
					fullScreenVideo.setOnAdOpenedCallback(this);
				}
				fullScreenVideo.loadAd();
				break;
			// Every type other than award and video is served as an interstitial, the same mapping
			// that couldShow and show use.
			default:
				if (interstitial == null) {
					String interstitialPlacementId = tgAD.getFromSGPROMO("AppnextInterstitialPlacementId");
					if (interstitialPlacementId == null) {
						interstitialPlacementId = placementId;
					}
					interstitial = new Interstitial(activity, interstitialPlacementId);
					interstitialLoadedListener = new AppnextInterstitialLoadedListener();
					interstitial.setOnAdClickedCallback(this);
					interstitial.setOnAdClosedCallback(this);
					interstitial.setOnAdErrorCallback(this);
					interstitial.setOnAdLoadedCallback(interstitialLoadedListener);
					interstitial.setOnAdOpenedCallback(this);
				}
				interstitial.loadAd();
				break;
		}
	}

	@Override
	public void reloadAd(Activity activity, TGSDKAD tgAD) {
		// Only ad objects already created by preload that hold no loaded ad are asked to load.
		// Types never preloaded are skipped.
		if (rewardedVideo != null && !rewardedVideo.isAdLoaded()) {
			rewardedVideo.loadAd();
		}
		if (fullScreenVideo != null && !fullScreenVideo.isAdLoaded()) {
			fullScreenVideo.loadAd();
		}
		if (interstitial != null && !interstitial.isAdLoaded()) {
			interstitial.loadAd();
		}
	}

	/**
	 * Reads the ad object that preload creates for this type, so preload for the same type must
	 * run before this.
	 */
	@Override
	public boolean couldShow(TGSDKADConfig adconfig) {
		boolean couldShow = false;
		switch (adconfig.type) {
			case TGAdType3rdAward:
				couldShow = rewardedVideo.isAdLoaded();
				break;
			case TGAdType3rdVideo:
				couldShow = fullScreenVideo.isAdLoaded();
				break;
			default:
				couldShow = interstitial.isAdLoaded();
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
		// Cleared before every attempt so that a reward earned in an earlier show cannot carry
		// into this one.
		couldReward = false;
		if (couldShow(adconfig)) {
			// While this flag is set, adError reports errors as show failures. It is cleared by
			// onAdClosed or videoEnded.
			isShowing = true;
			switch (adconfig.type) {
				case TGAdType3rdAward:
					rewardedVideo.showAd();
					// The next ad is requested right after showing, rather than on close, so that
					// a later couldShow for this type can become true.
					rewardedVideo.loadAd();
					break;
				case TGAdType3rdVideo:
					fullScreenVideo.showAd();
					fullScreenVideo.loadAd();
					break;
				default:
					interstitial.showAd();
					interstitial.loadAd();
					break;
			}
		} else if (adListener != null) {
			adListener.onShowFailed(name(), "couldShow return false");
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
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void adClicked() {
		TGSDKUtil.debug("Appnext adClicked");
		// A click alone earns the reward, even if the video was not watched to the end.
		couldReward = true;
		if (adListener != null) {
			adListener.onADClick(name());
		}
	}

	/**
	 * Shared by all three ad objects, so closing an interstitial also produces an award result
	 * whenever a reward listener is set.
	 */
	@Override
	public void onAdClosed() {
		TGSDKUtil.debug("Appnext onAdClosed");
		isShowing = false;
		// The award result is sent before adListener's close event, and couldReward is cleared
		// afterwards so the next show starts at false.
		if (rewardAdListener != null) {
			if (couldReward) {
				rewardAdListener.onADAwardSuccess(name());
			} else {
				rewardAdListener.onADAwardFailed(name(), "couldReward is false");
			}
		}
		couldReward = false;
		if (adListener != null) {
			adListener.onADClose(name());
		}
	}

	@Override
	public void adError(String error) {
		TGSDKUtil.debug("Appnext adError : " + error);
		// An error outside a show, such as a failed preload or reload, is only logged.
		if (adListener != null && isShowing) {
			adListener.onShowFailed(name(), error);
		}
	}

	@Override
	public void adOpened() {
		TGSDKUtil.debug("Appnext adOpened");
		if (adListener != null) {
			adListener.onShowSuccess(name());
		}
	}

	@Override
	public void videoEnded() {
		TGSDKUtil.debug("Appnext videoEnded");
		// Clearing isShowing here means a later error is no longer reported as a show failure.
		// Setting couldReward makes the following close report award success.
		isShowing = false;
		couldReward = true;
		if (adListener != null) {
			adListener.onADComplete(name());
		}
	}
}
