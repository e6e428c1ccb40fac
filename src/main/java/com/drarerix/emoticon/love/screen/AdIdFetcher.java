package com.drarerix.emoticon.love.screen;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Advertising ID fetcher task.
 */
final class AdIdFetcher implements Runnable {
    private final LauncherApplication app;

    AdIdFetcher(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        AdvertisingIdClient.Info info = null;
        try {
            // Any failure is printed and leaves info null, so nothing is stored.
            info = AdvertisingIdClient.getAdvertisingIdInfo(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ID is stored only when the user has not limited ad tracking. Otherwise any earlier
        // value stays as it is.
        if (info != null && !info.isLimitAdTrackingEnabled()) {
            String googleAdId = info.getId();
            PrefsManager pm = PrefsManager.getInstance(AppContext2.COMMON);
            pm.putString("google_ad_id", googleAdId);
        }
    }
}
