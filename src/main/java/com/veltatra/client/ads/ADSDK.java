/*
 * Runs one full-screen video ad at a time over the host activity. init keeps its arguments and
 * calls requestAd, which bumps session and starts an AdRequestTask on a new thread. That task
 * reports back through postAdReply, postVideoCached and postRequestError, which move to the main
 * thread and drop any result whose session no longer matches. showAdVideo lays adScreen and a
 * MediaPlayer over the activity's content, and AdPlayerListener turns player events into
 * showLandingPage or endAd calls. endAd tears the screen down and requests the next ad with the
 * kept init arguments.
 */
package com.veltatra.client.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veltatra.client.ads.view.LandingPageView;
import com.veltatra.client.ads.view.MediaPlayer;
import com.veltatra.client.ads.view.NetPromptView;
import com.veltatra.client.util.DensityUtils;
import com.veltatra.client.util.Logger;
import com.veltatra.permission.RequestPermissionActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 广告SDK：向广告服务器请求广告并缓存视频，全屏播放视频，播完后显示落地页。
 * 回调 {@link AdEventListener} 均在主线程。
 */
public class ADSDK {
    //广告服务器地址，manifest中的meta-data
    static final String SERVER_KEY = "com.veltatra.client.ads.SERVER";
    /**
     * Source tags passed to MediaPlayer.setVideoSource, telling a cached file apart from a network
     * URL.
     */
    static final String VIDEO_IN_CACHE = "videoInCache";
    static final String VIDEO_IN_NET = "videoInNet";
    //SDK用到的权限，只申请其中缺少的运行时权限
    private static final String[] PERMISSIONS = {Manifest.permission.INTERNET};

    private static ADSDK instance;

    /**
     * Posts worker-thread results onto the main looper, so field updates and listener callbacks
     * happen on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Package-private so AdPlayerListener can reach it; release sets it to null, and every caller
     * in these files checks for null first.
     */
    AdEventListener listener;
    //每次请求广告和release加一，之前请求的回调不再送出
    private int session;

    //init的参数，广告结束后用同样的参数请求下一个广告
    private String server;
    private String appId;
    private String slotId;
    private File cacheDir;

    /**
     * Set by the latest matching postAdReply and cleared by requestAd; a null videoUrl makes
     * showAdVideo report "no ad".
     */
    private String videoUrl;
    private String landingUrl;
    /**
     * Set by postVideoCached; null until the download finishes, or when it fails.
     */
    private File videoFile;

    //全屏广告界面
    private FrameLayout adScreen;
    private MediaPlayer player;
    /**
     * True only when the landing page was reached by finishing the video; its negation is reported
     * as isSkip when the page closes.
     */
    private boolean completed;

    private ADSDK() {
    }

    public static synchronized ADSDK getInstance() {
        if (instance == null) {
            instance = new ADSDK();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    /**
     * 保存回调，在工作线程中向广告服务器请求广告并缓存视频
     */
    public void init(Activity activity, String appId, String slotId, AdEventListener listener) {
        this.listener = listener;
        server = serverUrl(activity);
        this.appId = appId;
        this.slotId = slotId;
        // AdRequestTask writes the downloaded video into this directory.
        cacheDir = activity.getCacheDir();
        requestPermissions(activity);
        Logger.d("ADSDK init: appId=" + appId + ", slotId=" + slotId);
        // Runs last, so the task is built from the fields set above.
        requestAd();
    }

    /**
     * 在工作线程中请求广告，之前的请求的回调不再送出
     */
    private void requestAd() {
        // Bumping session before the thread starts makes every result from an earlier task fail
        // the session check in the post methods.
        session++;
        // Cleared so showAdVideo cannot play the previous ad while the new reply is pending.
        videoUrl = null;
        landingUrl = null;
        videoFile = null;
        new Thread(new AdRequestTask(this, session, server, appId, slotId, cacheDir)).start();
    }

    /**
     * 全屏播放广告视频：有缓存播放缓存文件，否则播放视频URL，计费网络下先提示
     */
    public void showAdVideo(Activity activity) {
        // With no reply yet, or a reply with adId 0, videoUrl is null and only onVideoError is
        // sent.
        if (videoUrl == null) {
            if (listener != null) {
                listener.onVideoError("no ad");
            }
            return;
        }
        // Drops any screen still up from an earlier call before building a new one.
        closeScreen();
        completed = false;
        adScreen = new FrameLayout(activity);
        adScreen.setBackgroundColor(Color.BLACK);
        // Clickable, so the full-screen backdrop takes touches itself instead of passing them to
        // the views under it.
        adScreen.setClickable(true);
        activity.addContentView(adScreen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player = new MediaPlayer(activity);
        // A new listener for each showing, so its started flag begins false every time.
        player.setVideoPlayerListener(new AdPlayerListener(this, activity));
        adScreen.addView(player);
        // isFile also catches a cached file removed since the download.
        if (videoFile != null && videoFile.isFile()) {
            player.setVideoSource(videoFile.getAbsolutePath(), VIDEO_IN_CACHE, true);
        } else if (isMetered(activity)) {
            showNetPrompt(activity);
        } else {
            player.setVideoSource(videoUrl, VIDEO_IN_NET, true);
        }
    }

    public void onPause() {
        if (player != null) {
            player.onPause();
        }
    }

    public void onResume() {
        if (player != null) {
            player.onResume();
        }
    }

    public void release() {
        // Bumping session makes pending worker results drop, and the null listener silences player
        // callbacks.
        session++;
        closeScreen();
        listener = null;
    }

    /**
     * Puts a 320×165 dp prompt in the middle of adScreen; its confirm button removes it and starts
     * streaming videoUrl.
     */
    private void showNetPrompt(Context context) {
        final NetPromptView prompt = new NetPromptView(context);
        int width = DensityUtils.dp2px(context, 320);
        int height = DensityUtils.dp2px(context, 165);
        prompt.setText("当前为移动网络，播放视频将消耗流量", "继续播放");
        prompt.setSize(width, height);
        prompt.setConfirmViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad may have been closed while the prompt was up, so nothing is played then.
                if (adScreen != null && player != null) {
                    adScreen.removeView(prompt);
                    player.setVideoSource(videoUrl, VIDEO_IN_NET, true);
                }
            }
        });
        adScreen.addView(prompt, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }

    /**
     * 视频播完或点击下载提示后，播放器换成落地页，关闭落地页即关闭广告
     */
    void showLandingPage(Context context, boolean videoCompleted) {
        // Nothing to do once the screen is closed.
        if (adScreen == null) {
            return;
        }
        completed = videoCompleted;
        // The player is destroyed first, so playback stops and only the landing page remains
        // inside adScreen.
        destroyPlayer();
        LandingPageView landingPage = new LandingPageView(context);
        landingPage.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adScreen == null) {
                    return;
                }
                // endAd closes the screen and requests the next ad before the listener hears of
                // the close.
                endAd();
                if (listener != null) {
                    // A finished video sets completed true, giving isSkip false; a page opened
                    // from the download tip gives isSkip true.
                    listener.onLandingPageClose(!completed);
                }
            }
        });
        adScreen.addView(landingPage);
        landingPage.loadUrl(landingUrl);
    }

    /**
     * 广告结束（播放器关闭、落地页关闭或播放出错）：关闭广告界面，请求下一个广告
     */
    void endAd() {
        closeScreen();
        requestAd();
    }

    void closeScreen() {
        destroyPlayer();
        if (adScreen != null) {
            // The parent is the content view that addContentView put the screen in.
            ViewGroup parent = (ViewGroup) adScreen.getParent();
            if (parent != null) {
                parent.removeView(adScreen);
            }
            adScreen = null;
        }
    }

    private void destroyPlayer() {
        // adScreen is non-null whenever player is: both are set in showAdVideo, and closeScreen
        // destroys the player before clearing adScreen.
        if (player != null) {
            player.onPause();
            player.onDestroy();
            adScreen.removeView(player);
            player = null;
        }
    }

    /**
     * 工作线程的结果：服务器的回复，adId为0表示没有广告
     */
    void postAdReply(final int requestSession, final long adId, final String video, final String landing) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A reply from an older session, or one arriving after release, is dropped here.
                if (requestSession != session || listener == null) {
                    return;
                }
                videoUrl = video;
                landingUrl = landing;
                // adId 0 is reported as onAdExist(false, 0).
                listener.onAdExist(adId != 0, adId);
            }
        });
    }

    /**
     * 工作线程的结果：视频下载完成（file不为null）或失败
     */
    void postVideoCached(final int requestSession, final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (requestSession != session || listener == null) {
                    return;
                }
                videoFile = file;
                // A null file reports false, and showAdVideo then streams the URL.
                listener.onVideoCached(file != null);
            }
        });
    }

    void postRequestError(final int requestSession, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (requestSession == session && listener != null) {
                    listener.onNetRequestError(error);
                }
            }
        });
    }

    private static String serverUrl(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle or key gives null, and AdRequestTask then reports "no ad
            // server".
            return metaData == null ? null : metaData.getString(SERVER_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static boolean isMetered(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Throws SecurityException without the ACCESS_NETWORK_STATE permission.
            return manager.isActiveNetworkMetered();
        } catch (SecurityException e) {
            //没有ACCESS_NETWORK_STATE权限时按计费网络处理，先提示
            return true;
        }
    }

    /**
     * 缺少运行时权限时打开RequestPermissionActivity申请
     */
    private static void requestPermissions(Activity activity) {
        // Collects only permissions that are runtime permissions and are not yet granted; when
        // none are missing, no activity is started.
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (isRuntimePermission(activity, permission)
                    && activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            Intent intent = new Intent(activity, RequestPermissionActivity.class);
            intent.putExtra(RequestPermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
            activity.startActivity(intent);
        }
    }

    private static boolean isRuntimePermission(Context context, String permission) {
        // Before API 23 permissions are granted at install, so none counts as a runtime
        // permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            PermissionInfo info = context.getPackageManager().getPermissionInfo(permission, 0);
            // PROTECTION_MASK_BASE keeps only the base level, so a dangerous permission that also
            // carries extra flags still matches.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
