/*
 * Draws a bar from the left, filled over the fraction current/max of the view's width.
 */
package com.veltatra.client.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 线形播放进度，已播放部分以进度颜色绘制
 */
class LineProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max;
    private int current;

    LineProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    void setMax(int max) {
        this.max = max;
        invalidate();
    }

    void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    int getCurrent() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of 0 or less draws nothing, so there is no division by zero.
        if (max <= 0) {
            return;
        }
        // Clamped to 1: current 15000 of max 30000 fills half the width, and 45000 fills all of
        // it.
        float played = Math.min(1f, (float) current / max);
        canvas.drawRect(0, 0, getWidth() * played, getHeight(), paint);
    }
}
