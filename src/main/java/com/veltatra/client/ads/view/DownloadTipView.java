/*
 * A clickable view that stretches a bitmap into its protruding area and reports clicks to its
 * DownloadListener. setProtrudeSize sets the size it measures to, and setBitmap sets what it
 * draws.
 */
package com.veltatra.client.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 屏幕右侧突出的"立即下载"提示，点击时回调 {@link DownloadListener#downloadAppNow()}
 */
class DownloadTipView extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect drawRect = new Rect();
    private Bitmap bitmap;
    private int protrudeWidth;
    private int protrudeHeight;
    private int offset;
    private DownloadListener downloadListener;

    DownloadTipView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /**
     * @param width  突出部分的宽
     * @param height 突出部分的高
     * @param offset 突出部分与底边的距离（提示位于底部控制栏之上）
     */
    void setProtrudeSize(int width, int height, int offset) {
        this.protrudeWidth = width;
        this.protrudeHeight = height;
        this.offset = offset;
        // requestLayout is needed because the size changes measurement; invalidate redraws with
        // the new rect.
        requestLayout();
        invalidate();
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for protrudeWidth by protrudeHeight plus offset, resolved against the parent's
        // limits; for example 120×60 with offset 40 asks for 120×100.
        setMeasuredDimension(resolveSize(protrudeWidth, widthMeasureSpec),
                resolveSize(protrudeHeight + offset, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // The bitmap fills the top protrudeWidth×protrudeHeight area; the offset strip below
            // stays empty but still takes clicks.
            drawRect.set(0, 0, protrudeWidth, protrudeHeight);
            canvas.drawBitmap(bitmap, null, drawRect, paint);
        }
    }

    @Override
    public void onClick(View v) {
        if (downloadListener != null) {
            downloadListener.downloadAppNow();
        }
    }
}
