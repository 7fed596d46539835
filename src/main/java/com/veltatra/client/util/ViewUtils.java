/*
 * Helpers for views built in code: a process-wide id generator and a bitmap loader from assets
 * that returns null instead of throwing.
 */
package com.veltatra.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * View相关工具
 */
public class ViewUtils {
    /**
     * Shared by every caller; holds the next id to hand out, starting at 1.
     */
    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    /**
     * 生成不与aapt资源id冲突的view id（API 16也可用）
     */
    public static int generateViewId() {
        // Compare-and-set loop: if another thread moved the counter between get and set, the swap
        // fails and the loop retries, so two callers never get the same id.
        for (;;) {
            int result = nextViewId.get();
            int newValue = result + 1;
            // Ids stay within 1 to 0x00FFFFFF, below aapt resource ids, whose top byte is nonzero;
            // handing out 0x00FFFFFF resets the counter to 1.
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (nextViewId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * 从assets读取图片，读取失败（包括文件名为空）时返回null
     */
    public static Bitmap getBitmapFromAssets(Context context, String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // decodeStream returns null for data it cannot decode, so a non-image file also yields
            // null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.d("getBitmapFromAssets failed: " + fileName);
            return null;
        } finally {
            // Closes the stream on both the success and failure paths; a failed close is ignored
            // because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
