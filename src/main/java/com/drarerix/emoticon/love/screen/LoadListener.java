/*
 * Callback for when a FeastWebPage has loaded a URL, with the user agent.
 */
package com.drarerix.emoticon.love.screen;

public interface LoadListener {
    void onLoaded(FeastWebPage web, String url, String userAgent);
}
