/*
 * A white full-screen page holding a WebView for the landing URL and a close label at the top
 * right. loadUrl starts loading and schedules DelayedTaskHost, which calls runDeferredTask after
 * CLOSE_DELAY_MILLIS to show the label. The label's click handler comes from setOnCloseListener.
 */
package com.veltatra.client.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatra.client.util.DensityUtils;
import com.veltatra.client.util.Logger;
import com.veltatra.client.util.ViewUtils;

/**
 * 广告落地页：WebView加载落地页链接，延时后显示关闭按钮
 */
public class LandingPageView extends RelativeLayout {
    /** 关闭按钮延时显示的时间 */
    static final long CLOSE_DELAY_MILLIS = 3000;

    WebView webView;
    TextView closeView;
    private final DelayedTaskHost delayedTask = new DelayedTaskHost(this);

    public LandingPageView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);

        webView = new WebView(context);
        webView.setId(ViewUtils.generateViewId());
        webView.getSettings().setJavaScriptEnabled(true);
        // Set before any load, so LandingWebViewClient sees every navigation on the page.
        webView.setWebViewClient(new LandingWebViewClient(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        closeView = new TextView(context);
        closeView.setId(ViewUtils.generateViewId());
        closeView.setText("关闭");
        closeView.setTextSize(16);
        closeView.setTextColor(Color.WHITE);
        // Black at about 70% alpha (0xB3 of 0xFF), so the label stays readable over any page.
        closeView.setBackgroundColor(0xB3000000);
        closeView.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 8);
        // Horizontal padding is twice the vertical: 16 dp by 8 dp.
        closeView.setPadding(padding * 2, padding, padding * 2, padding);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        // Margins are raw pixels from the top right corner.
        closeParams.setMargins(0, 20, 20, 0);
        // Hidden until the delay ends, so the page cannot be closed at once.
        closeView.setVisibility(View.GONE);
        addView(closeView, closeParams);
    }

    /**
     * 加载落地页，关闭按钮在 {@link #CLOSE_DELAY_MILLIS} 后显示
     */
    public void loadUrl(String url) {
        Logger.d("LandingView loadUrl: " + url);
        webView.loadUrl(url);
        // Each call schedules another reveal; the label only ever changes from hidden to visible.
        delayedTask.schedule(CLOSE_DELAY_MILLIS);
    }

    /** 延时结束：显示关闭按钮 */
    void runDeferredTask() {
        closeView.setVisibility(View.VISIBLE);
    }

    /** 点击关闭按钮时回调 */
    public void setOnCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
