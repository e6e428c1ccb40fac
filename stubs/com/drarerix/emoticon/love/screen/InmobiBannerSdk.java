// Stand-in for the InMobi SDK's banners (an ad network's SDK, not rebuilt here; the first commit
// carries it under this name). Placement "1" is its test placement and gets a plain test
// banner; every other placement gets no fill. Answers come on the main thread, later. Its
// interstitials (InmobiInterstitialSdk) are asked and answered the same way.
package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InmobiBannerSdk {
    private static final InmobiBannerSdk INSTANCE = new InmobiBannerSdk("InMobi Banner");
    private final String network;
    public volatile boolean initialized;
    private Application app;
    private final List<AdAdapterContract.Adapter> pending = new ArrayList<>();

    protected InmobiBannerSdk(String network) {
        this.network = network;
    }

    public static InmobiBannerSdk getInstance() {
        return INSTANCE;
    }

    public void init(final Application application, Handler sdkHandler, final Handler callerHandler, final Runnable done) {
        sdkHandler.post(new Runnable() {
            @Override
            public void run() {
                app = application;
                initialized = true;
                if (done != null) {
                    callerHandler.post(done);
                }
            }
        });
    }

    public void requestBanner(final String placementId, final AdAdapterContract.Adapter adapter) {
        synchronized (pending) {
            pending.add(adapter);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    if (!pending.remove(adapter)) {
                        return;
                    }
                }
                Object ad = "1".equals(placementId) ? testAd(app) : null;
                if (ad != null) {
                    AdAdapterContract.AdHolder holder = adapter.createAdHolder(adapter.getConfig());
                    holder.attach(ad);
                    List<Ad> ads = new ArrayList<>();
                    ads.add((Ad) holder);
                    adapter.loadSucceeded(ads);
                } else {
                    adapter.loadFailed(AdError.create(network, "No fill"));
                }
            }
        });
    }

    public void unregisterBanner(String placementId, AdAdapterContract.Adapter adapter) {
        synchronized (pending) {
            pending.remove(adapter);
        }
    }

    /** The test placement's ad, a plain test banner; null (no fill) before init. */
    protected Object testAd(Application app) {
        if (app == null) {
            return null;
        }
        TextView banner = new TextView(app);
        banner.setText("Test Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(0xFFFFE082);
        return banner;
    }
}
