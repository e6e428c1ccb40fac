// Stand-in for the MoPub SDK's initialisation (an ad network's SDK, not rebuilt here): the SDK is
// up once the start has run on the given handler; it keeps which MoPub adapters are alive for
// which vendor entry.
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class SdkInitializer {
    private static volatile boolean initialized;
    private static boolean starting;
    private static final List<Runnable> pending = new ArrayList<>();
    private static final Map<AdWrapper, AdViewFactory> adapters = new WeakHashMap<>();

    private SdkInitializer() {
    }

    /** Starts the SDK once and runs callback when it is up (at once if it already is). */
    public static void initialize(Context context, Runnable callback, Handler handler) {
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

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return initialized;
    }

    public static void register(Context context, AdViewFactory config, AdWrapper adapter) {
        synchronized (adapters) {
            adapters.put(adapter, config);
        }
    }

    public static void bindAdapter(Context context, ExpressAdConfig config, AdWrapper adapter) {
        register(context, config, adapter);
    }
}
