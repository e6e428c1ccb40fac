package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.vallara.feast.model.request.FeastListResponse;
import net.vallara.feast.ui.result.ResultActivity;

/**
 * Shows a news feast: its list page loads in the feast's web view; a link opens in the detail
 * screen (ResultActivity) when the config allows jumping to detail, else in place. Page start and
 * finish go to the load listener.
 */
public final class NewsPageHandler extends PageHandler {
    /** The screen's listener of page loading. */
    public interface PageLoadListener extends WebViewLoader.LoadListener {
    }

    public NewsPageConfig config;
    public WebViewLoader.LoadListener loadListener;

    @Override
    protected FeastListResponse.DataBean.FeastBean feastBean() {
        return config == null ? null : config.feastBean;
    }

    @Override
    public void load(FeastWebView view) {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                if (config != null && config.jumpToDetail) {
                    ResultActivity.start(v.getContext(), config.cpid, url);
                    return true;
                }
                return openInPlace(v, url);
            }

            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                if (loadListener != null) {
                    loadListener.onPageStart();
                }
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                if (loadListener != null) {
                    loadListener.onPageFinish();
                }
            }
        });
        super.load(view);
    }

    @Override
    public void release() {
        super.release();
        loadListener = null;
    }
}
