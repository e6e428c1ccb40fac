package com.drarerix.emoticon.love.screen;

import android.net.Uri;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * A request with JSON parameters: in the query for GET, as the JSON body otherwise.
 */
public class HttpRequest2 extends HttpRequest {
    private final JSONObject params;

    public HttpRequest2(String url, Http.HttpMethod method, JSONObject params) {
        super(url, method);
        this.params = params;
        if (params != null && method != Http.HttpMethod.GET) {
            addHeader("Content-Type", "application/json");
            setBody(params.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    protected String requestUrl() {
        if (params == null || method != Http.HttpMethod.GET) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            builder.appendQueryParameter(key, params.optString(key));
        }
        return builder.build().toString();
    }
}
