package com.drarerix.emoticon.love.screen;

import android.webkit.WebViewClient;

/** Follows the loading of a feast page. */
public class WebClient extends WebViewClient {
}
