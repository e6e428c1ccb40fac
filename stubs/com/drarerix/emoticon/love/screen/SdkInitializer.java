// Stand-in for the MoPub SDK's initialisation (an ad network's SDK, not rebuilt here): the SDK is
// up once the start has run on the given handler; it keeps which MoPub adapters are alive for
// which vendor entry.
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;

public final class SdkInitializer {
    private static final DfpSdkManager.Startup startup = new DfpSdkManager.Startup();

    private SdkInitializer() {
    }

    /** Starts the SDK once and runs callback when it is up (at once if it already is). */
    public static void initialize(Context context, Runnable callback, Handler handler) {
        startup.initialize(() -> {
        }, callback, handler);
    }

    public static boolean isInitialized() {
        return startup.initialized;
    }

    public static boolean isReady() {
        return startup.initialized;
    }

    public static void register(Context context, AdViewFactory config, AdWrapper adapter) {
        startup.register(config, adapter);
    }

    public static void bindAdapter(Context context, ExpressAdConfig config, AdWrapper adapter) {
        register(context, config, adapter);
    }
}
