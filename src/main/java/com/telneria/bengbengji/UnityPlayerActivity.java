/*
 * Shows the Unity player as the whole screen of the activity and forwards lifecycle callbacks,
 * configuration and focus changes, and key, touch and generic motion input to it, calling the
 * TGSDK, VqsManager and TalkingDataGA hooks alongside. At creation it reads cid and gid from
 * manifest meta-data, the version name and a device ID. It then starts a thread that marks the SDK
 * side ready after ten seconds. Unity calls getUID to register a callback object and method, and
 * whichever of the two happens second sends the device info string back once. The billing entry
 * points all delegate to SDK_456.
 */
package com.telneria.bengbengji;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.fhdata.sdk.SDK_456;
import com.fhdata.sdk.SDMK_NOSDK;
import com.ixderia.sgsdk.tgsdklib.TGSDK;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;
import com.vqs456.sdk.VqsManager;

public class UnityPlayerActivity extends Activity {
	/**
	 * Created in onCreate and set as the content view; the lifecycle and input overrides below all
	 * use it.
	 */
	protected UnityPlayer mUnityPlayer;

	private SDK_456 sdk_456;
	private SDMK_NOSDK sms_nosdk;

	/**
	 * Singleton fetched at construction; only its onPause, onResume and onDestroy hooks are driven
	 * here.
	 */
	public VqsManager manager = VqsManager.getInstance();
	public static final int PHOTO_ZOOM = 0;
	public static final int TAKE_PHOTO = 1;
	public static final int PHOTO_RESULT = 2;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Unity method that receives the device info string; getUID sets it, and it is null until
	 * then.
	 */
	public static String runtimeScript;
	public String imageDir;
	/**
	 * Unity game object that receives the callback; getUID replaces this default.
	 */
	public static String objName = "SdkControl";
	/**
	 * isMySdkOK is set by doHandler and isFirstReady by getUID; isFirstSend guards the single send
	 * so that whichever side becomes ready last delivers the payload.
	 */
	public boolean isMySdkOK = false;
	public boolean isFirstReady = false;
	public boolean isFirstSend = false;

	/**
	 * Filled by AndroidInfo; cid, gid and ver keep their empty defaults if the package lookup
	 * throws or there is no meta-data.
	 */
	private String cid = "";
	private String gid = "";
	private String ver = "";
	String tdID = "";

	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, and
	 * each message it receives runs doHandler.
	 */
	public UnityPlayerActivity() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				doHandler();
			}
		};
	}


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content view is set, so this runs
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Runs before the Unity player exists, so the ids are loaded before Unity can call getUID.
		AndroidInfo();
		// Opaque 32-bit surface format with no alpha channel.
		getWindow().setFormat(PixelFormat.RGBX_8888);

		System.out.println("------------------onCreate");
		mUnityPlayer = new UnityPlayer(this); // 获取unityplayer
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		TGSDK.onStart(this);
		
		/**
		 * 初始sdk
		 */
		sms_nosdk = new SDMK_NOSDK(this);
		sdk_456 = new SDK_456(this);		
		// The background thread waits ten seconds and then calls doHandler directly, so the ready
		// flag is set off the main thread; an interrupt only shortens the wait.
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					doHandler();
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void InitSDK() {

	}

	/**
	 * Bundle.getInt returns 0 for a missing key, so an absent cid or gid becomes "0", not empty.
	 * The device ID is fetched after the try, so a failed lookup does not skip it.
	 */
	private void AndroidInfo() {
		// 获取版本信息
		try {
			PackageManager pm = getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
			if (appInfo != null) {
				Bundle bundle = appInfo.metaData;
				if (bundle != null) {
					cid = String.valueOf(bundle.getInt("cid"));
					gid = String.valueOf(bundle.getInt("gid"));
					ver = pInfo.versionName;
					System.out.println("cid==" + cid + " ver=" + ver);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		tdID = TalkingDataGA.getDeviceId(this);
	}

	public Handler mHandler;

	/**
	 * Marks the SDK side ready and sends the payload if Unity has already registered and nothing
	 * has been sent yet. Example: tdID "x", ver "1.0", cid "5" and gid "7" produce "x~1.0~5~7~0".
	 */
	private void doHandler() {
		System.out.println("handleMessage11111111111111");
		isMySdkOK = true;
		if (isFirstReady && !isFirstSend) {
			isFirstSend = true;
			UnityPlayer.UnitySendMessage(objName, runtimeScript, tdID + "~"
					+ ver + "~" + cid + "~" + gid + "~"
					+ 0);
		}		
		System.out.println("handleMessage11111111111111");
	}

	/**
	 * 记录Unity回调对象和方法，SDK就绪后发送设备信息
	 * 
	 * @param gameObjName
	 *            The name of game object in Unity.
	 * @param methodName
	 *            The name of call back method.
	 */
	public void getUID(String gameObjName, final String methodName) {
		System.out
				.println("11111111111111111111111111111111111111111111111");
		// objName and runtimeScript are static, so assigning them through this changes them for
		// every instance; the check below mirrors doHandler.
		this.objName = gameObjName;
		this.runtimeScript = methodName;
		this.isFirstReady = true;
		if (isMySdkOK && !isFirstSend) {
			isFirstSend = true;
			UnityPlayer.UnitySendMessage(objName, runtimeScript, tdID + "~"
					+ ver + "~" + cid + "~" + gid + "~"
					+ 0);
		}
		System.out
				.println("22222222222222222222222222222222222222222222222");
	}

	/**
	 * This and the carrier-named variants below all make the same call, passing payCode and
	 * methodName through with a fixed third argument of 0.
	 */
	public void doBillingPublicSDK(int payCode, final String methodName) {
		sdk_456.doBilling_456(payCode, methodName, 0);
	}

	public void doBilling_YD(int payCode, final String methodName) {
		sdk_456.doBilling_456(payCode, methodName, 0);
	}

	public void doBilling_DX(int payCode, final String methodName) {
		sdk_456.doBilling_456(payCode, methodName, 0);
	}

	public void doBilling_LT(int payCode, final String methodName) {
		sdk_456.doBilling_456(payCode, methodName, 0);
	}

	public void doBilling_YF(int payCode, final String methodName) {
		sdk_456.doBilling_456(payCode, methodName, 0);

	}

	/**
	 * Delegates to the SDMK_NOSDK instance created in onCreate.
	 */
	public void exit() {
		sms_nosdk.exit();
	}

	/*******************************************************************************
	 * 活动生命周期
	 * 
	 *******************************************************************************/
	// 关闭activity时调用
	@Override
	protected void onDestroy() {
		// The SDK hooks and the Unity quit run before super.onDestroy.
		TGSDK.onDestroy(this);
		mUnityPlayer.quit();
		manager.onDestroy();
		super.onDestroy();
	}

	// 当其他Activity显示，来隐藏当前Activiy
	@Override
	protected void onPause() {
		// Here super runs first and the SDK hooks follow, the reverse of onDestroy.
		super.onPause();
		TGSDK.onPause(this);
		mUnityPlayer.pause();
		manager.onPause();
		TalkingDataGA.onPause(this);
	}

	// 某个activity要和用户交互的时候，调用这个方法，来唤醒它
	@Override
	protected void onResume() {
		super.onResume();
		TGSDK.onResume(this);
		mUnityPlayer.resume();
		manager.onResume();
		TalkingDataGA.onResume(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// KeyEvent 为键盘发送过来的事件
	// ACTION_MULTIPLE 事件直接交给 Unity 处理
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// 处理返回结果
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, Intent data) {
		// TGSDK sees the result before the default handling does.
		TGSDK.onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*******************************************************************************
	 * 触屏首先由Activity分发，然后再其上的控件分发
	 * 
	 *******************************************************************************/
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key up and key down goes to Unity, and Unity's return value decides whether the
		// event counts as handled.
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/* API12 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Generic motion input such as joystick or mouse events also goes to Unity.
		return mUnityPlayer.injectEvent(event);
	}
}
