package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.webkit.WebView;

/** The web view of a feast page; cid names the feast content it shows, for events. */
public class WebView2 extends WebView {
    public int cid;

    public WebView2(Context context) {
        super(context);
    }
}
