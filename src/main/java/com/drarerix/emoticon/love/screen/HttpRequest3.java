package com.drarerix.emoticon.love.screen;

import android.content.Context;

import org.json.JSONObject;

/**
 * A server-API call: JSON parameters in, a JSON object out (HttpCallback).
 */
public class HttpRequest3 extends HttpRequest2 {
    /** Told the response object, or the error when there is none. */
    public interface HttpCallback {
        void onSuccess(JSONObject serverResponse);

        void onFailure(ApiError error);
    }

    public HttpCallback callback;

    public HttpRequest3(Context context, String url, Http.HttpMethod method, JSONObject params) {
        super(url, method, params);
        setCallback(new ResponseCallback() {
            @Override
            public void onResponse(HttpRequest request) {
                if (callback == null) {
                    return;
                }
                JSONObject json = request.getResponseJson();
                if (request.isSuccess() && json != null) {
                    callback.onSuccess(json);
                } else {
                    callback.onFailure(new ApiError(request.statusCode, "HttpError"));
                }
            }

            @Override
            public void onError(HttpRequest request, StatusError error) {
                if (callback != null) {
                    callback.onFailure(new ApiError(error.getCode(), error.getMessage()));
                }
            }
        });
    }
}
