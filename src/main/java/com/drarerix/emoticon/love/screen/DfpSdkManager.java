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
    private static final Map<AdWrapper, AdViewFactory> adapters = new WeakHashMap<>();
    private static final List<Runnable> pending = new ArrayList<>();
    private static boolean starting;

    private DfpSdkManager() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Starts the SDK and runs callback when it is up (at once if it already is). */
    public static void initialize(final Application app, Runnable callback, Handler handler) {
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
                MobileAds.initialize(app);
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

    public static void registerAdapter(Context context, AdViewFactory config, AdWrapper adapter) {
        synchronized (adapters) {
            adapters.put(adapter, config);
        }
    }

    /** The live DFP adapters of a vendor entry. */
    public static List<AdWrapper> adaptersOf(AdViewFactory config) {
        List<AdWrapper> out = new ArrayList<>();
        synchronized (adapters) {
            for (Map.Entry<AdWrapper, AdViewFactory> e : adapters.entrySet()) {
                if (e.getValue() == config) {
                    out.add(e.getKey());
                }
            }
        }
        return out;
    }
}
