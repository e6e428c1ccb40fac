package com.drarerix.emoticon.love.screen;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.vallara.feast.model.request.FeastListResponse;
import net.vallara.feast.ui.FeastView;

/**
 * Shows a game feast: the game page loads in the feast's web view (when autoLoad) and may ask,
 * through the page's "feast" JavaScript object, to go back or quit.
 */
public final class GamePageHandler extends PageHandler {
    public FeastView.BackListener backListener;
    private GamePageConfig config;

    public void setConfig(GamePageConfig config) {
        this.config = config;
    }

    @Override
    protected FeastListResponse.DataBean.FeastBean feastBean() {
        return config == null ? null : config.feastBean;
    }

    @Override
    public void load(FeastWebView view) {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                return openInPlace(v, url);
            }
        });
        view.addJavascriptInterface(new Bridge(), "feast");
        if (config == null || config.autoLoad) {
            super.load(view);
        } else {
            this.webView = view;
        }
    }

    final class Bridge {
        @JavascriptInterface
        public void goBack() {
            onUi(true);
        }

        @JavascriptInterface
        public void quit() {
            onUi(false);
        }

        /** The page calls on a background thread; the screen is told on the main thread. */
        private void onUi(final boolean back) {
            FeastWebView view = webView;
            if (view == null) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (backListener != null) {
                        if (back) {
                            backListener.goBack();
                        } else {
                            backListener.quit();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        super.release();
        backListener = null;
    }
}
