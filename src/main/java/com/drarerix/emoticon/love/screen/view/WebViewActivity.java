package com.drarerix.emoticon.love.screen.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.BaseActivity;

/**
 * Shows one web page (the privacy policy, the terms of service) inside the app. Links stay in
 * this screen; Back goes back in the page's history first.
 */
public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_JAVASCRIPT = "javascript";
    public static final String EXTRA_ZOOM = "zoom";

    private WebView webView;

    /** The screen for url; javaScript and zoom turn on the page's scripts and pinch zoom. */
    public static Intent newIntent(String url, boolean javaScript, boolean zoom) {
        Intent intent = new Intent(AppContext.getAppContext(), WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_JAVASCRIPT, javaScript);
        intent.putExtra(EXTRA_ZOOM, zoom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(EXTRA_JAVASCRIPT, false));
        webView.getSettings().setBuiltInZoomControls(getIntent().getBooleanExtra(EXTRA_ZOOM, false));
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
