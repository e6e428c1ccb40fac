package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

/**
 * A frame that loads and shows the express (banner) ad of a placement of "expressAds". Loading
 * starts as soon as the view is made; the loaded ad's view is put in the frame and the load
 * listener hears onAdLoaded, or onAdFailed when no vendor filled. A native vendor's ad is shown
 * through NativeAdRenderer, in the screen's custom layout when it gives one. reload() replaces the
 * ad, with the placement's switch style; when the placement's auto refresh is on, the shown ad is
 * replaced every refresh interval, as many times as setAutoSwitchAd allows.
 */
public class ExpressAdView extends FrameLayout {
    public interface AdLoadListener {
        void onAdLoaded(ExpressAdView view);

        default void onAdFailed() {
            onAdLoadFailed();
        }

        default void onAdLoadFailed() {
        }
    }

    public interface ExpressAdViewListener {
        default void onAdShown() {
        }

        default void onAdClicked() {
        }

        default void onAdDismissed() {
        }
    }

    public final String placementName;
    private AdLoadListener loadListener;
    private ExpressAdViewListener viewListener;
    private AdRound round;
    private ExpressAd ad;
    private boolean shown;
    private boolean released;
    private int gravity = Gravity.CENTER;
    int autoSwitchCount;
    AdStatsCounter customLayout;
    private BannerAdConfig config;
    private final Runnable autoSwitch = new Runnable() {
        @Override
        public void run() {
            if (!released && autoSwitchCount > 0) {
                autoSwitchCount--;
                reload();
            }
        }
    };

    public ExpressAdView(Context context, String placementName) {
        super(context);
        this.placementName = placementName;
        SdkRuntime.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null && round == null) {
                    startLoad();
                }
            }
        });
    }

    /** The placement's banner config under "expressAds", or null. */
    static BannerAdConfig configOf(String placementName) {
        Map<String, ?> cfg = ConfigUtils.getConfig("expressAds", placementName);
        return BannerAdConfig.create(placementName, "expressad", cfg);
    }

    void startLoad() {
        if (released) {
            return;
        }
        config = configOf(placementName);
        if (config == null) {
            AdLog.warn("ExpressAdView", "no config for " + placementName);
            notifyFailed();
            return;
        }
        round = new AdRound(getContext(), config, new AdRound.Listener() {
            @Override
            public void onAdsLoaded(List<Ad> ads) {
                round = null;
                ExpressAd loaded = null;
                for (Ad a : ads) {
                    if (loaded == null && a instanceof ExpressAd) {
                        loaded = (ExpressAd) a;
                    } else if (loaded == null && a instanceof NativeAd2) {
                        // a native vendor of the placement: its ad is shown as an express ad
                        loaded = new NativeAdRenderer((NativeAd2) a, config);
                    } else {
                        a.destroy();
                    }
                }
                if (loaded == null || released) {
                    if (loaded != null) {
                        loaded.destroy();
                    }
                    notifyFailed();
                } else {
                    setAd(loaded);
                }
            }

            @Override
            public void onFailed(AdError error) {
                round = null;
                AdLog.debug("ExpressAdView", placementName + " failed: " + error);
                notifyFailed();
            }
        });
        round.start();
    }

    private void notifyFailed() {
        if (loadListener != null && !released) {
            loadListener.onAdFailed();
        }
    }

    private void setAd(ExpressAd newAd) {
        final ExpressAd oldAd = ad;
        final View oldView = oldAd == null ? null : oldAd.getView();
        ad = newAd;
        shown = false;
        ad.setListener(new ExpressAd.Listener() {
            @Override
            public void onShown(ExpressAd a) {
                if (viewListener != null) {
                    viewListener.onAdShown();
                }
            }

            @Override
            public void onClicked(ExpressAd a) {
                if (viewListener != null) {
                    viewListener.onAdClicked();
                }
            }
        });
        if (ad instanceof NativeAdRenderer && customLayout != null) {
            bindCustomLayout((NativeAdRenderer) ad);
        }
        View v = ad.getView();
        if (v != null) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        if (oldAd != null) {
            Runnable dropOld = new Runnable() {
                @Override
                public void run() {
                    oldAd.destroy();
                }
            };
            if (oldView != null && oldView.getParent() == this && v != null) {
                SwitchStyle.fromValue(config == null ? null : config.switchStyleName).switchView(this, oldView, v, dropOld);
            } else {
                dropOld.run();
            }
        }
        if (config != null && config.autoRefreshConfig != null && config.autoRefreshConfig.enabled) {
            removeCallbacks(autoSwitch);
            postDelayed(autoSwitch, Math.max(1, config.autoRefreshConfig.interval) * 1000L);
        }
        if (loadListener != null) {
            loadListener.onAdLoaded(this);
        }
    }

    /**
     * Puts a native ad in the screen's own layout (setCustomLayout: the layout in maxCount, the ids
     * of its views in the other fields) in place of the renderer's.
     */
    private void bindCustomLayout(NativeAdRenderer renderer) {
        if (renderer.containerView != null) {
            return;
        }
        View content = LayoutInflater.from(getContext()).inflate(customLayout.maxCount, this, false);
        NativeAdRenderer.NativeViewHolder holder = new NativeAdRenderer.NativeViewHolder();
        holder.action = content.findViewById(customLayout.impressionCount);
        holder.choice = content.findViewById(customLayout.successCount);
        holder.title = content.findViewById(customLayout.loadCount);
        holder.subtitle = content.findViewById(customLayout.failCount);
        holder.icon = content.findViewById(customLayout.retryCount);
        holder.primary = content.findViewById(customLayout.clickCount);
        NativeAdContainer container = new NativeAdContainer(getContext());
        renderer.bindViews(container, content, holder, renderer.nativeAd, "");
        renderer.containerView = container;
    }

    public final void setAdLoadListener(AdLoadListener l) {
        loadListener = l;
    }

    public final void setExpressAdViewListener(ExpressAdViewListener l) {
        viewListener = l;
    }

    /** How many times the view may switch to a new ad on its own (see the class comment). */
    public final void setAutoSwitchAd(int count) {
        autoSwitchCount = count;
    }

    public final void setCustomLayout(AdStatsCounter layout) {
        customLayout = layout;
    }

    public final void setGravity(int gravity) {
        this.gravity = gravity;
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).gravity = gravity;
        }
        requestLayout();
    }

    public final boolean isAdReady() {
        return ad != null && !ad.isReleased() && !ad.isExpired();
    }

    /** Shows the loaded ad (once); without one, starts a load. */
    public final void show() {
        if (!isAdReady()) {
            load();
            return;
        }
        if (!shown) {
            shown = true;
            setVisibility(VISIBLE);
            ad.notifyDisplayed();
            if (ad instanceof NativeAdRenderer) {
                startFlash((NativeAdRenderer) ad);
            }
        }
    }

    /**
     * Flashes the call to action of a shown native ad as its vendor entry's flash button says:
     * at once, then every animationInterval ms after a flash, animationCount times in all.
     */
    private static void startFlash(NativeAdRenderer renderer) {
        AdViewFactory.FlashButtonConfig flash = renderer.getAdView().flashButton;
        if (flash == null || !flash.enabled || renderer.flashBubbleView == null || renderer.handler != null
                || renderer.destroyed) {
            return;
        }
        renderer.handler = new Handler(Looper.getMainLooper());
        renderer.refreshTask = new BubbleShowRunnable(renderer);
        renderer.flashBubbleView.setListener(new BubbleCountListener(renderer, flash));
        renderer.handler.post(renderer.refreshTask);
    }

    public final void loadAd() {
        show();
    }

    public final void load() {
        if (!isAdReady() && round == null) {
            startLoad();
        } else if (isAdReady()) {
            show();
        }
    }

    /** Loads a new ad in place of the one shown. */
    public final void reload() {
        if (round == null) {
            startLoad();
        }
    }

    public final void release() {
        released = true;
        removeCallbacks(autoSwitch);
        if (round != null) {
            round.cancel();
            round = null;
        }
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        removeAllViews();
        loadListener = null;
        viewListener = null;
    }

    public final void destroy() {
        release();
    }
}
