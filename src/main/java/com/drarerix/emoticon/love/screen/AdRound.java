package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * One round of loading for a placement: its vendor entries are tried in order (a waterfall).
 * Each entry's adapter class is found by its type (AdapterClassLoader), its SDK checked and
 * started, and its load asked of the vendor; the first entry that fills ends the round, an
 * entry that fails hands on to the next. The listener hears once: the ads, or the last error.
 */
public final class AdRound {
    public interface Listener {
        void onAdsLoaded(List<Ad> ads);

        void onFailed(AdError error);
    }

    private final Context context;
    private final BaseAdConfig config;
    private Listener listener;
    private AdWrapper running;
    private boolean done;

    public AdRound(Context context, BaseAdConfig config, Listener listener) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.listener = listener;
    }

    public void start() {
        tryVendor(0);
    }

    /** Stops the round; its listener hears nothing more. */
    public void cancel() {
        done = true;
        listener = null;
        if (running != null) {
            running.cancel();
            running = null;
        }
    }

    private void tryVendor(final int index) {
        if (done) {
            return;
        }
        if (index >= config.vendors.size()) {
            finish(null, AdError.create(AdErrorCode.VENDOR_ERROR, "no vendor configured"));
            return;
        }
        final AdConfig3 vendor = config.vendors.get(index);
        final AdWrapper adapter = createAdapter(context, vendor);
        if (adapter == null) {
            if (index + 1 < config.vendors.size()) {
                tryVendor(index + 1);
            } else {
                finish(null, AdError.create(AdErrorCode.BAD_PARAMETER, "no adapter for " + vendor.vendorType));
            }
            return;
        }
        running = adapter;
        adapter.setListener(new AdWrapper.LoadListener() {
            @Override
            public void onAdsLoaded(AdWrapper a, List<Ad> ads) {
                running = null;
                if (ads.isEmpty()) {
                    onLoadFailed(a, AdError.create(AdErrorCode.NULL_AD));
                } else {
                    finish(ads, null);
                }
            }

            @Override
            public void onLoadFailed(AdWrapper a, AdError error) {
                running = null;
                AdLog.debug("AdRound", vendor + " failed: " + error);
                if (index + 1 < config.vendors.size()) {
                    tryVendor(index + 1);
                } else {
                    finish(null, error);
                }
            }
        });
        if (adapter.isSdkInitialized()) {
            adapter.load();
        } else {
            initializeSdk(adapter.getClass(), new Runnable() {
                @Override
                public void run() {
                    SdkRuntime.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.load();
                        }
                    });
                }
            });
        }
    }

    private void finish(List<Ad> ads, AdError error) {
        if (done) {
            if (ads != null) {
                for (Ad ad : ads) {
                    ad.release();
                }
            }
            return;
        }
        done = true;
        Listener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        if (ads != null) {
            l.onAdsLoaded(new ArrayList<>(ads));
        } else {
            l.onFailed(error);
        }
    }

    /** The adapter of a vendor entry, or null when its type has no adapter or its SDK refuses. */
    static AdWrapper createAdapter(Context context, AdConfig3 vendor) {
        Class<?> cls = AdapterClassLoader.loadAdapterClass(vendor.vendorType);
        if (cls == null || !AdWrapper.class.isAssignableFrom(cls)) {
            AdLog.warn("AdRound", "no adapter for " + vendor.vendorType);
            return null;
        }
        try {
            Method initSdk = cls.getMethod("initSDK", Context.class);
            if (!Boolean.TRUE.equals(initSdk.invoke(null, context))) {
                return null;
            }
        } catch (NoSuchMethodException ignored) {
            // an adapter without the check supports every device
        } catch (Exception e) {
            AdLog.warn("AdRound", "initSDK of " + cls.getName() + ": " + e);
            return null;
        }
        try {
            return (AdWrapper) cls.getConstructor(Context.class, AdConfig3.class).newInstance(context, vendor);
        } catch (Exception e) {
            AdLog.warn("AdRound", "cannot create " + cls.getName() + ": " + e);
            return null;
        }
    }

    private void initializeSdk(Class<?> cls, Runnable done) {
        try {
            cls.getMethod("initializeSDK", Application.class, Runnable.class).invoke(null, (Application) context, done);
        } catch (Exception e) {
            AdLog.warn("AdRound", "initializeSDK of " + cls.getName() + ": " + e);
            done.run();
        }
    }
}
