package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of every vendor adapter: it loads ads for one vendor entry (AdConfig3) and reports
 * once, to its listener, either the ads or an error. Adapters override one of the load, readiness
 * and default-config hooks; the others lead to it.
 */
public abstract class AdWrapper {
    public interface LoadListener {
        void onAdsLoaded(AdWrapper adapter, List<Ad> ads);

        void onLoadFailed(AdWrapper adapter, AdError error);
    }

    protected final Context context;
    protected final AdConfig3 adConfig;
    protected final AdConfig3 config;
    protected final AdConfig3 vendorConfig;
    protected LoadListener listener;
    protected LoadListener loadListener;
    protected ViewGroup container;
    private boolean started;
    private boolean finished;
    protected long requestStartTime = -1;

    public AdWrapper(Context context, AdConfig3 config) {
        this.context = context;
        this.adConfig = config;
        this.config = config;
        this.vendorConfig = config;
        applyDefaultConfig();
    }

    public final void setListener(LoadListener l) {
        this.listener = l;
        this.loadListener = l;
    }

    public final void setContainer(ViewGroup container) {
        this.container = container;
    }

    public AdConfig3 getConfig() {
        return config;
    }

    public AdConfig3 getAdConfig() {
        return config;
    }

    /** Starts the one load of this adapter. */
    public final void load() {
        if (started || finished) {
            return;
        }
        started = true;
        try {
            onLoad();
        } catch (Throwable t) {
            notifyLoadFailed(AdError.create(AdErrorCode.UNEXPECTED_EXCEPTION, "Unexpected exception " + t));
        }
    }

    public void onLoad() {
        loadAd();
    }

    public void loadAd() {
        notifyLoadFailed(AdError.create(AdErrorCode.UNEXPECTED_EXCEPTION, getClass().getSimpleName() + " has no load"));
    }

    /** Shows an ad that this adapter holds ready (wrapping adapters only). */
    public void show() {
    }

    public boolean isSdkInitialized() {
        return isAvailable();
    }

    public boolean isAvailable() {
        return isSdkReady();
    }

    public boolean isSdkReady() {
        return true;
    }

    public void applyDefaultConfig() {
        configureLoader();
    }

    public void configureLoader() {
        initDefaultConfig();
    }

    public void initDefaultConfig() {
        applyRequestConfig();
    }

    public void applyRequestConfig() {
    }

    public final void markLoadStart() {
        requestStartTime = SystemClock.elapsedRealtime();
    }

    public final void prepareRequest() {
        markLoadStart();
    }

    public final void markRequestStart() {
        markLoadStart();
    }

    public final void beforeRequest() {
        markLoadStart();
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void notifyAdsLoaded(List<? extends Ad> ads) {
        if (finished) {
            for (Ad ad : ads) {
                ad.release();
            }
            return;
        }
        finished = true;
        LoadListener l = listener;
        if (l != null) {
            l.onAdsLoaded(this, new ArrayList<Ad>(ads));
        }
    }

    public final void loadSucceeded(List<? extends Ad> ads) {
        notifyAdsLoaded(ads);
    }

    public final void notifyLoaded(List<? extends Ad> ads) {
        notifyAdsLoaded(ads);
    }

    public final void notifyAdLoaded(List<? extends Ad> ads) {
        notifyAdsLoaded(ads);
    }

    public final void notifyLoadFailed(AdError error) {
        if (finished) {
            return;
        }
        finished = true;
        AdLog.debug("AdWrapper", config + " load failed: " + error);
        LoadListener l = listener;
        if (l != null) {
            l.onLoadFailed(this, error);
        }
    }

    public final void loadFailed(AdError error) {
        notifyLoadFailed(error);
    }

    public final void notifyFailed(AdError error) {
        notifyLoadFailed(error);
    }

    public final void notifyAdLoadFailed(AdError error) {
        notifyLoadFailed(error);
    }

    public void onCancel() {
    }

    /** Stops a load that is still running; nothing is reported afterwards. */
    public final void cancel() {
        if (!finished) {
            onCancel();
        }
        destroy();
    }

    public void destroy() {
        release();
    }

    public void release() {
        finished = true;
        listener = null;
        loadListener = null;
        container = null;
    }
}
