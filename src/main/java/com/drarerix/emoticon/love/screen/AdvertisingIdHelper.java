package com.drarerix.emoticon.love.screen;

/**
 * Holds the callback type used to report an advertising id lookup.
 */
public final class AdvertisingIdHelper {

    public interface GaidCallback {
        void onFailure(Exception e);

        void onSuccess(String gaid);
    }
}
