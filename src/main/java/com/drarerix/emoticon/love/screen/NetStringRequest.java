package com.drarerix.emoticon.love.screen;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/** A tracking request whose answer is text; a failure reaches the error listener as a NetError. */
public class NetStringRequest extends NetRequest<String> {
    private final NetCallbacks.SuccessListener listener;

    public NetStringRequest(String url, NetCallbacks.SuccessListener listener, final NetCallbacks.ErrorListener errorListener) {
        super(url, errorListener == null ? null : new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(new NetError(String.valueOf(error), error));
            }
        });
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
