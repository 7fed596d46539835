/*
 * Keeps link navigation inside the landing page's own WebView and logs each requested URL and each
 * finished page.
 */
package com.veltatra.client.ads.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltatra.client.util.Logger;

/**
 * 落地页WebViewClient，在当前WebView中加载链接
 */
class LandingWebViewClient extends WebViewClient {
    final LandingPageView landingPageView;

    LandingWebViewClient(LandingPageView landingPageView) {
        this.landingPageView = landingPageView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d("LandingView shouldOverrideUrlLoading: " + url);
        // The URL is loaded in the same view and true is returned to mark the navigation as
        // handled here.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d("LandingView onPageFinished: " + url);
    }
}
