package com.drarerix.emoticon.love.screen;

/**
 * The SDK's main-thread handler for the MoPub adapters.
 */
public final class ThreadUtils {
    public static final Holder sHolder = new Holder();

    private ThreadUtils() {
    }

    public static final class Holder {
        public SdkRuntime get() {
            return SdkRuntime.get();
        }
    }
}
