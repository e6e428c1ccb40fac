package com.drarerix.emoticon.love.screen;

/**
 * How a feast page reports its loading to the screen.
 */
public final class WebViewLoader {
    private WebViewLoader() {
    }

    public interface LoadListener {
        void onPageStart();

        void onPageFinish();
    }
}
