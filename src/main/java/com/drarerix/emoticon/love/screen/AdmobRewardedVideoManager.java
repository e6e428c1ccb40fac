package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AdMob has one rewarded video per app: this manager owns it, serves the adapters' requests one
 * at a time (queued under a key) and routes the video's events to the ad being shown.
 */
public final class AdmobRewardedVideoManager {
    public static final String requestKey = "AdmobRewardedVideo";
    private static final AdmobRewardedVideoManager INSTANCE = new AdmobRewardedVideoManager();

    public volatile boolean initialized;
    private Handler mainHandler;
    private RewardedVideoAd video;
    private final Map<String, List<RewardedAdLoader.Client>> queues = new HashMap<>();
    private RewardedAdLoader.Client loading;
    private AdmobRewardedVideoAd showing;

    public static AdmobRewardedVideoManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK and its video on mainHandler, then runs success on callerHandler. */
    public void initialize(final Application app, Handler mainHandler, final Handler callerHandler, final Runnable success) {
        this.mainHandler = mainHandler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    MobileAds.initialize(app);
                    video = MobileAds.getRewardedVideoAdInstance(app);
                    video.setRewardedVideoAdListener(listener);
                    initialized = true;
                }
                if (success != null) {
                    callerHandler.post(success);
                }
            }
        });
    }

    public synchronized void addRequest(String key, RewardedAdLoader.Client client) {
        List<RewardedAdLoader.Client> queue = queues.get(key);
        if (queue == null) {
            queue = new ArrayList<>();
            queues.put(key, queue);
        }
        queue.add(client);
        next(key);
    }

    public synchronized void removeRequest(String key, RewardedAdLoader.Client client) {
        List<RewardedAdLoader.Client> queue = queues.get(key);
        if (queue != null) {
            queue.remove(client);
        }
        if (loading == client) {
            loading = null;
        }
    }

    private void next(String key) {
        List<RewardedAdLoader.Client> queue = queues.get(key);
        if (loading != null || video == null || queue == null || queue.isEmpty()) {
            return;
        }
        loading = queue.remove(0);
        AdConfig3 config = loading.getAdConfig();
        video.loadAd(config.placementIds[0], new AdRequest.Builder().build());
    }

    void show(AdmobRewardedVideoAd ad) {
        showing = ad;
        if (video != null && video.isLoaded()) {
            video.show();
        } else {
            AdChanceReporter.logAdShowFailed(ad.getConfig());
            showing = null;
        }
    }

    private final RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            RewardedAdLoader.Client client;
            synchronized (AdmobRewardedVideoManager.this) {
                client = loading;
                loading = null;
            }
            if (client != null) {
                RewardedAdLoader.LoadedAd ad = client.createLoadedAd(client.getAdConfig());
                ad.attach(video);
                List<Ad> ads = new ArrayList<>();
                ads.add((Ad) ad);
                ((AdWrapper) client).notifyAdsLoaded(ads);
            }
            synchronized (AdmobRewardedVideoManager.this) {
                next(requestKey);
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            RewardedAdLoader.Client client;
            synchronized (AdmobRewardedVideoManager.this) {
                client = loading;
                loading = null;
            }
            if (client != null) {
                ((AdWrapper) client).notifyLoadFailed(AdError.create("Admob RewardedVideo", errorCode));
            }
            synchronized (AdmobRewardedVideoManager.this) {
                next(requestKey);
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            if (showing != null) {
                showing.onOpened();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            AdmobRewardedVideoAd ad = showing;
            showing = null;
            if (ad != null) {
                ad.onClosed();
            }
        }

        @Override
        public void onRewarded(RewardItem item) {
            if (showing != null) {
                showing.grantReward();
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            if (showing != null) {
                showing.handleClick();
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
        }
    };
}
