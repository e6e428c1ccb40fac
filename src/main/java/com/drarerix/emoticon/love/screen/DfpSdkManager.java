package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Starts the Google Mobile Ads SDK for the DFP adapters (once, on the given handler) and keeps
 * which DFP adapters are alive for which vendor entry.
 */
public final class DfpSdkManager {
    public static volatile boolean initialized;
    private static final Startup startup = new Startup();

    private DfpSdkManager() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Starts the SDK and runs callback when it is up (at once if it already is). */
    public static void initialize(final Application app, Runnable callback, Handler handler) {
        startup.initialize(() -> {
            MobileAds.initialize(app);
            initialized = true;
        }, callback, handler);
    }

    public static void registerAdapter(Context context, AdViewFactory config, AdWrapper adapter) {
        startup.register(config, adapter);
    }

    /**
     * One ad SDK's start (DFP's here, MoPub's in SdkInitializer): it runs once on the given
     * handler, then the callbacks that waited for it; it keeps which adapters are alive for
     * which vendor entry.
     */
    public static final class Startup {
        public volatile boolean initialized;
        private boolean starting;
        private final List<Runnable> pending = new ArrayList<>();
        private final Map<AdWrapper, AdViewFactory> adapters = new WeakHashMap<>();

        /** Runs start once, on handler, and callback when the SDK is up (at once if it already is). */
        public void initialize(final Runnable start, Runnable callback, Handler handler) {
            synchronized (pending) {
                if (initialized) {
                    if (callback != null) {
                        callback.run();
                    }
                    return;
                }
                if (callback != null) {
                    pending.add(callback);
                }
                if (starting) {
                    return;
                }
                starting = true;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    start.run();
                    List<Runnable> run;
                    synchronized (pending) {
                        initialized = true;
                        starting = false;
                        run = new ArrayList<>(pending);
                        pending.clear();
                    }
                    for (Runnable r : run) {
                        r.run();
                    }
                }
            });
        }

        public void register(AdViewFactory config, AdWrapper adapter) {
            synchronized (adapters) {
                adapters.put(adapter, config);
            }
        }
    }
}
