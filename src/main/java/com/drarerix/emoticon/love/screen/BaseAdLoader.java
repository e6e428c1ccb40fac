/*
 * Base for one-shot ad loads. load records the request, posts the work to a Handler, takes what
 * the placement's source already holds, and registers with the source for the rest while optional
 * timeout and standby timers post errors. Ads reach the listener through onAdsLoaded, which lowers
 * adCount; handleLoadResult applies fake or standby fallbacks, reports the outcome once, and
 * releases the loader. After release or cancel the loader is destroyed, and ads that still arrive
 * are recycled to the source.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseAdLoader {
    /**
     * Read by containsAd; copy-on-write, so reading it never conflicts with a concurrent write.
     */
    CopyOnWriteArrayList<Ad> ads = new CopyOnWriteArrayList();
    /**
     * Ads still owed to the listener. It is set to the requested count and lowered by each
     * delivery.
     */
    int adCount;
    protected Context context = AppContext3.getContext();
    /**
     * Set by release; volatile so that checks made on other threads see it.
     */
    volatile boolean destroyed;
    /**
     * Created on the first load call, so it posts to the Looper of that call's thread.
     */
    private Handler handler;
    /**
     * Set once a request is accepted and never cleared, so each loader performs at most one load.
     */
    private boolean loading;
    protected LoadListener listener;
    public String placementName;
    protected AdSource source;
    /**
     * -1 means no timing is running; it is reset after the first success report and after a
     * failure report.
     */
    long startTime = -1;
    /**
     * In milliseconds; 0 or less disables the overall timeout.
     */
    int timeout = 0;
    /**
     * How many ads the source should still fill after the initial take; fillRemaining lowers it.
     */
    volatile int remaining;

    public interface LoadListener {
        void onError(AdError adError);

        void onSuccess(List<Ad> list);
    }

    public BaseAdLoader(String placementName) {
        this.placementName = placementName;
    }

    protected abstract Ad createFakeAd();

    protected abstract AdSource getSource();

    public final void load(final int count, final LoadListener loadListener) {
        // A second call while a load is running is ignored. The bridge may also decline the
        // request, which leaves the loader idle.
        if (this.loading) {
            return;
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
        if (AnalyticsBridge.BridgeHolder.getInstance().requestLoad(this, count, loadListener)) {
            this.loading = true;
            this.adCount = count;
            this.listener = loadListener;
            this.handler.post(new Runnable() {
                public final void run() {
                    String token = PerformanceTraceManager.startTrace("load");
                    try {
                        Map<String, String> params = new HashMap();
                        params.put("placement_name", BaseAdLoader.this.placementName);
                        // ad_load is posted once for each requested ad.
                        AdChanceReporter.postEventRepeatedly("ad_load", params, count);
                        BaseAdLoader.this.startTime = System.currentTimeMillis();
                        if (BaseAdLoader.this.timeout > 0) {
                            // Code 4 is one of the codes handleLoadResult does not count as
                            // failed, so this timer ends the load without trying any fallback.
                            BaseAdLoader.this.postErrorDelayed(AdErrorCode.toError(4), BaseAdLoader.this.timeout);
                        }
                        AdError error;
                        // A missing listener or a count of 0 or less throws when debug logging is
                        // on; otherwise it ends the load with code 1.
                        if (BaseAdLoader.this.listener == null || count <= 0) {
                            if (AdLog.isDebugEnabled()) {
                                AssertionError e = new AssertionError(BaseAdLoader.this.listener == null ? "listener is null" : "count <= 0");
                                AdLog.debug("AcdAd-Test", e.getMessage());
                                throw e;
                            }
                            error = AdErrorCode.toError(1);
                            BaseAdLoader.this.handleLoadResult(error);
                            return;
                        }
                        if (BaseAdLoader.this.getSource() == null) {
                            error = AdErrorCode.toError(2);
                            BaseAdLoader.this.handleLoadResult(error);
                            return;
                        } else if (AnalyticsBridge.BridgeHolder.getInstance().isTestFlagOn("all_no_fill")) {
                            error = AdErrorCode.toError(26);
                            BaseAdLoader.this.handleLoadResult(error);
                            return;
                        } else if (AnalyticsBridge.BridgeHolder.getInstance().isTestFlagOn("all_fake")) {
                            error = AdErrorCode.toError(27);
                            BaseAdLoader.this.handleLoadResult(error);
                            return;
                        } else {
                            // Takes whatever the source can hand over now; onAdsLoaded delivers it
                            // and lowers adCount. Example: with count 3 and 1 ad returned, adCount
                            // and remaining both become 2.
                            List<Ad> ads = BaseAdLoader.this.getSource().load(count, BaseAdLoader.this, BaseAdLoader.this.placementName);
                            BaseAdLoader.this.onAdsLoaded(ads);
                            // Fully filled from stock, so the load finishes with a null error,
                            // which also releases the loader.
                            if (BaseAdLoader.this.adCount <= 0) {
                                BaseAdLoader.this.handleLoadResult(null);
                                return;
                            }
                            BaseAdLoader.this.remaining = BaseAdLoader.this.adCount;
                            // While registered, the source can finish the request later through
                            // fillRemaining.
                            BaseAdLoader.this.getSource().register(BaseAdLoader.this);
                            if (BaseAdLoader.this.canUseStandby()) {
                                // Code 25 fires after the strategy's standby timeout and sends
                                // handleLoadResult into the standby fallback.
                                BaseAdLoader.this.postErrorDelayed(AdErrorCode.toError(25), BaseAdLoader.this.getSource().config.strategy.standbyTimeout);
                                return;
                            }
                            return;
                        }
                    } finally {
                        // The trace is stopped on every exit, including the debug throw.
                        PerformanceTraceManager.stopTrace(token);
                    }
                }
            });
        }
    }

    final boolean isFillEnabled() {
        // False whenever there is no source.
        return getSource() != null && getSource().config.fillEnabled;
    }

    /**
     * Called while the loader is registered on the source. It asks for the outstanding count,
     * lowers remaining at once, and posts the delivery to the loader's handler. Returns what is
     * still missing: with remaining 2 and one ad loaded, it returns 1.
     */
    final int fillRemaining() {
        final List<Ad> list = getSource().load(this.remaining, this, this.placementName);
        int left = this.remaining -= list.size();
        if (list.size() != 0) {
            this.handler.post(new Runnable() {
                public final void run() {
                    BaseAdLoader.this.onAdsLoaded(list);
                    // Once the last owed ad is delivered, success is reported and the loader is
                    // released.
                    if (BaseAdLoader.this.adCount <= 0) {
                        BaseAdLoader.this.handleLoadResult(null);
                    }
                }
            });
        }
        return left;
    }

    private void onAdsLoaded(List<Ad> ads) {
        // Only a live loader with a listener receives ads; otherwise the ads go back to the
        // source.
        if (this.listener != null && !this.destroyed) {
            String durationBucket = this.startTime == -1 ? "invalid_time" : AdChanceReporter.toShortDurationBucket(System.currentTimeMillis() - this.startTime);
            Map<String, String> params = new HashMap();
            params.put("placement_name", this.placementName);
            params.put("elapsed_time", durationBucket);
            AdChanceReporter.postEventRepeatedly("ad_load_success", params, ads.size());
            // Only the first delivery after a load starts reports a real elapsed time.
            this.startTime = -1;
            this.adCount -= ads.size();
            this.listener.onSuccess(ads);
        } else {
            getSource().recycle(ads);
        }
    }

    final boolean canUseStandby() {
        return getSource().config.strategy.allowStandby && AdPreloader2.getInstance().getStandbySource() != null;
    }

    private void handleLoadResult(AdError error) {
        // A null error and codes 1, 2 and 4 skip every fallback; any other code counts as a
        // failure.
        boolean isFailed = (error == null || error.code == 2 || error.code == 4 || error.code == 1) ? false : true;
        if (!this.destroyed) {
            if (this.listener != null) {
                List<Ad> ads;
                // Fall back to fake or standby ads when the load did not fill
                if (isFailed && this.adCount > 0) {
                    ads = new ArrayList();
                    // Code 27 comes from the all_fake flag: the whole shortfall is filled with
                    // fakes and the error is cleared.
                    if (error.code == 27) {
                        for (int i = 0; i < this.adCount; i++) {
                            ads.add(createFakeAd());
                        }
                        onAdsLoaded(ads);
                        error = null;
                    }
                    if (getSource() != null && canUseStandby()) {
                        // The standby source fills a new list, so onAdsLoaded sees only the
                        // standby ads.
                        ads = new ArrayList(AdPreloader2.getInstance().getStandbySource().load(this.adCount, this, this.placementName));
                        onAdsLoaded(ads);
                        // A standby attempt clears only the standby timer's code 25, so other
                        // errors still reach the listener even after standby ads were delivered.
                        if (error != null && error.code == 25) {
                            error = null;
                        }
                    }
                    // fake_when_no_fill fills whatever is still owed with fakes and clears the
                    // error in every case.
                    if (AnalyticsBridge.BridgeHolder.getInstance().isTestFlagOn("fake_when_no_fill")) {
                        ads = new ArrayList();
                        for (int i2 = 0; i2 < this.adCount; i2++) {
                            ads.add(createFakeAd());
                        }
                        onAdsLoaded(ads);
                        error = null;
                    }
                }
                // Reached once per loader: release below sets destroyed, so later timers or calls
                // skip this method entirely. A null error means success.
                this.listener.onError(error);
                if (error != null) {
                    String durationBucket;
                    if (this.startTime == -1) {
                        durationBucket = "invalid_time";
                    } else {
                        durationBucket = AdChanceReporter.toShortDurationBucket(System.currentTimeMillis() - this.startTime);
                    }
                    Map<String, String> params = new HashMap();
                    params.put("placement_name", this.placementName);
                    params.put("reason", AdErrorCode.describe(error));
                    params.put("elapsed_time", durationBucket);
                    // ad_load_failed is posted once for each ad still owed.
                    AdChanceReporter.postEventRepeatedly("ad_load_failed", params, this.adCount);
                    this.startTime = -1;
                }
            }
            // Release runs after success and failure alike, and also when there was no listener.
            release();
        }
    }

    /**
     * Clears the listener, marks the loader destroyed, detaches it from the source, and drops all
     * pending handler tasks, including the timeout and standby timers.
     */
    final void release() {
        this.listener = null;
        this.destroyed = true;
        if (this.source != null) {
            this.source.unregister(this);
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    final boolean containsAd(Ad ad) {
        return NetworkUtils.containsAd(this.ads, ad);
    }

    /**
     * Needs the handler that load creates, so it is only usable after a load has started.
     */
    final void postErrorDelayed(final AdError error, long delay) {
        this.handler.postDelayed(new Runnable() {
            public final void run() {
                BaseAdLoader.this.handleLoadResult(error);
            }
        }, delay);
    }

    /**
     * ad_load_cancel is reported only while the loader is live. Release and the bridge unregister
     * run every time, so a second cancel only repeats the cleanup.
     */
    public final void cancel() {
        if (!this.destroyed) {
            reportCancel();
        }
        release();
        AnalyticsBridge.BridgeHolder.getInstance().unregister(this);
    }

    private void reportCancel() {
        Map<String, String> params = new HashMap();
        params.put("placement_name", this.placementName);
        // Posted once for each ad still owed.
        AdChanceReporter.postEventRepeatedly("ad_load_cancel", params, this.adCount);
    }
}
