package com.drarerix.emoticon.love.screen;

/** The callbacks of the AdCaffe client's tracking requests. */
public final class NetCallbacks {
    private NetCallbacks() {
    }

    public interface SuccessListener {
        void onResponse(Object response);
    }

    public interface ErrorListener {
        void onErrorResponse(NetError error);
    }
}
