package com.drarerix.emoticon.love.screen;

import android.webkit.WebSettings;
import android.webkit.WebView;

import net.vallara.feast.model.request.FeastListResponse;

/**
 * Loads a feast's page (its url, with the feed's user agent and JavaScript on) into the feast's
 * web view and follows it; news and game pages differ in how they handle their links.
 */
public abstract class PageHandler {
    protected FeastWebView webView;

    protected abstract FeastListResponse.DataBean.FeastBean feastBean();

    public void load(FeastWebView view) {
        this.webView = view;
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        FeastListResponse.DataBean.FeastBean bean = feastBean();
        String url = bean == null ? null : bean.getUrl();
        if (url == null || url.isEmpty()) {
            LibLogger.error("PageHandler", "feast without url");
            return;
        }
        view.loadUrl(url);
    }

    /** Opens url in place of the page shown. */
    protected boolean openInPlace(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    public void release() {
        webView = null;
    }
}
