/*
 * Shows a web page whose title and URL come in as extras, with JavaScript and DOM storage on and
 * caching off. The page is loaded once in onCreate through CustomWebViewClient. WebView timers are
 * paused and resumed with the activity, and both strings are saved for recreation.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.util.IntentExtras;

public class WebViewActivity extends BaseActivity {
    private static final String tag = WebViewActivity.class.getSimpleName();
    private String pageTitle;
    private String pageUrl;
    private WebView webView;

    @Override
    public String getPageName() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageTitle = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_TITLE);
        pageUrl = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_URL);

        setTitle(pageTitle);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches from the network each time rather than using cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Wide viewport with overview mode lays the page out at its viewport width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.loadUrl(pageUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers applies to every WebView in the process, not only this one, so resumeTimers
        // in onResume must balance it.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(ApiUrls.EXTRA_TITLE, pageTitle);
        outState.putString(ApiUrls.EXTRA_URL, pageUrl);
        super.onSaveInstanceState(outState);
    }
}
