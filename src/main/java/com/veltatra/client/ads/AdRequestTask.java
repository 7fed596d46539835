/*
 * Makes one ad request on a worker thread. It fetches JSON from the server's /ad path with the app
 * and slot ids, reports the reply, then downloads the video into cacheDir and reports the file.
 * Every report carries session, so ADSDK can drop it when a newer request or release has come
 * since.
 */
package com.veltatra.client.ads;

import com.veltatra.client.util.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 工作线程：向广告服务器请求广告，有广告时把视频下载到缓存目录
 */
class AdRequestTask implements Runnable {
    /**
     * Used for both the connect and the read timeout, 15 seconds each.
     */
    private static final int TIMEOUT = 15 * 1000;

    final ADSDK sdk;
    final int session;
    final String server;
    final String appId;
    final String slotId;
    final File cacheDir;

    AdRequestTask(ADSDK sdk, int session, String server, String appId, String slotId, File cacheDir) {
        this.sdk = sdk;
        this.session = session;
        this.server = server;
        this.appId = appId;
        this.slotId = slotId;
        this.cacheDir = cacheDir;
    }

    @Override
    public void run() {
        JSONObject ad;
        try {
            if (server == null) {
                throw new IOException("no ad server");
            }
            // String.valueOf turns a null id into the text "null" instead of throwing; an id such
            // as "a b" is sent as "a+b".
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            get(server + "/ad?appId=" + URLEncoder.encode(String.valueOf(appId), "UTF-8")
                    + "&slotId=" + URLEncoder.encode(String.valueOf(slotId), "UTF-8"), reply);
            ad = new JSONObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            Logger.d("ADSDK ad request failed: " + e);
            sdk.postRequestError(session, e.toString());
            return;
        }
        // A missing adId or video reads as 0 or empty, and both are reported as no ad.
        long adId = ad.optLong("adId", 0);
        String video = ad.optString("video", "");
        if (adId == 0 || video.equals("")) {
            sdk.postAdReply(session, 0, null, null);
            return;
        }
        // The reply goes out before the download, so showAdVideo can stream the URL while caching
        // is still in progress.
        sdk.postAdReply(session, adId, video, ad.optString("landing", ""));
        // Named after adId, so adId 42 gives veltatra_ad_42.mp4, and a repeat of that ad writes to
        // the same file.
        File file = new File(cacheDir, "veltatra_ad_" + adId + ".mp4");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                get(video, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.d("ADSDK video download failed: " + e);
            // A partial file is deleted and null is reported, so showAdVideo falls back to the
            // URL.
            file.delete();
            file = null;
        }
        sdk.postVideoCached(session, file);
    }

    /**
     * Copies the body of a GET request into out in 8 KB chunks; any status other than 200 throws
     * before anything is read.
     */
    private static void get(String url, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
        } finally {
            // Disconnects in finally, so the connection is released on both success and failure.
            connection.disconnect();
        }
    }
}
