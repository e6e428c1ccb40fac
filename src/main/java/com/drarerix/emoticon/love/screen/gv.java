package com.drarerix.emoticon.love.screen;

/**
 * The callbacks of a request of the AdCaffe client's HTTP queue: NetCallbacks' listeners under
 * the names the client's code calls them by.
 */
public final class gv {
    private gv() {
    }

    /** Hears the parsed answer. */
    public interface u2bc extends NetCallbacks.SuccessListener {
        void 松(Object response);

        @Override
        default void onResponse(Object response) {
            松(response);
        }
    }

    /** Hears the failure. */
    public interface u2bb extends NetCallbacks.ErrorListener {
        void 松(ha error);

        @Override
        default void onErrorResponse(NetError error) {
            松((ha) error);
        }
    }
}
