package com.drarerix.emoticon.love.screen;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * A tracking request of the AdCaffe client (a GET of Volley's queue); retryPolicy, when set, takes
 * the place of Volley's default one.
 */
public abstract class NetRequest<T> extends Request<T> {
    public RetryPolicy retryPolicy;

    protected NetRequest(String url, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
    }

    @Override
    public com.android.volley.RetryPolicy getRetryPolicy() {
        return retryPolicy != null ? retryPolicy : super.getRetryPolicy();
    }
}
