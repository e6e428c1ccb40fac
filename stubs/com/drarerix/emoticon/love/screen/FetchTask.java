/*
 * Stand-in for the autopilot SDK's config request (the SDK is the maker's outside code): sends the
 * JSON body to the URL through the app's HttpRequest and tells the listener the JSON answer, or
 * the error. A cancelled request tells nothing.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

public final class FetchTask {
    /** Told on the main thread, once per request. */
    public interface FetchTaskListener {
        void onSuccess(com.google.gson.JsonObject bodyJson);

        void onFailure(FetchError error);
    }

    public FetchTaskListener listener;
    private final HttpRequest request;

    public FetchTask(Context context, String url, Http.HttpMethod method, JSONObject body) {
        request = new HttpRequest(url, method);
        request.addHeader("Content-Type", "application/json");
        request.setBody(body.toString());
    }

    public void start() {
        request.setCallback(new HttpRequest.ResponseCallback() {
            @Override
            public void onResponse(HttpRequest r) {
                if (listener == null) {
                    return;
                }
                JsonElement body = null;
                try {
                    body = new JsonParser().parse(r.getBody());
                } catch (RuntimeException ignored) {
                    // not JSON: an error below
                }
                if (r.isSuccess() && body != null && body.isJsonObject()) {
                    listener.onSuccess(body.getAsJsonObject());
                } else {
                    listener.onFailure(new FetchError(r.statusCode, r.getBody()));
                }
            }

            @Override
            public void onError(HttpRequest r, StatusError error) {
                if (listener != null) {
                    listener.onFailure(new FetchError(r.statusCode, String.valueOf(error)));
                }
            }
        });
        request.start();
    }

    public void cancel() {
        request.cancel();
    }
}
