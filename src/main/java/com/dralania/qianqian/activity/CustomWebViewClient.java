package com.dralania.qianqian.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links that the page opens inside the screen's WebView.
 */
class CustomWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    CustomWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
