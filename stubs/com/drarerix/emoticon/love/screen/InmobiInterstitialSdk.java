// Stand-in for the InMobi SDK's interstitials (an ad network's SDK, not rebuilt here; the first
// commit carries it under this name). Placement "1" is its test placement and gets a plain test
// interstitial, which shows and closes at once; every other placement gets no fill.
package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class InmobiInterstitialSdk {
    private static final InmobiInterstitialSdk INSTANCE = new InmobiInterstitialSdk();
    public volatile boolean initialized;
    private final List<AdAdapterContract.Adapter> pending = new ArrayList<>();

    public interface ShowListener {
        void onShown();

        void onClicked();

        void onDismissed();
    }

    /** A loaded interstitial of the network. */
    public static final class Interstitial {
        private boolean used;

        public void show(ShowListener listener) {
            if (used) {
                return;
            }
            used = true;
            listener.onShown();
            listener.onDismissed();
        }
    }

    public static InmobiInterstitialSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Handler sdkHandler, final Handler callerHandler, final Runnable done) {
        sdkHandler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (done != null) {
                    callerHandler.post(done);
                }
            }
        });
    }

    public void requestInterstitial(final String placementId, final AdAdapterContract.Adapter adapter) {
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
                if ("1".equals(placementId)) {
                    AdAdapterContract.AdHolder holder = adapter.createAdHolder(adapter.getConfig());
                    holder.attach(new Interstitial());
                    List<Ad> ads = new ArrayList<>();
                    ads.add((Ad) holder);
                    adapter.loadSucceeded(ads);
                } else {
                    adapter.loadFailed(AdError.create("InMobi Interstitial", "No fill"));
                }
            }
        });
    }

    public void unregisterInterstitial(String placementId, AdAdapterContract.Adapter adapter) {
        synchronized (pending) {
            pending.remove(adapter);
        }
    }
}
