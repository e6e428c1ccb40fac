/*
 * Web page component: it sets headers, parameters, client and listener, controls loading and
 * teardown, and returns string results asynchronously through ResultCallback.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Map;

public interface FeastWebPage {
    void setHeader(String key, String value);

    void setParams(Map<String, Object> map);

    void setClient(WebClient webClient);

    void setListener(AdType2 listener);

    void stop();

    WebView2 getWebView();

    void post(Runnable runnable);

    void reload();

    void evaluate(ResultCallback<String> valueCallback);

    void destroy();

    void fetchValue(ResultCallback<String> valueCallback);

    void requestValue(ResultCallback<String> valueCallback);
}
