package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

/**
 * A frame that loads and shows the express (banner) ad of a placement of "expressAds". Loading
 * starts as soon as the view is made; the loaded ad's view is put in the frame and the load
 * listener hears onAdLoaded, or onAdFailed when no vendor filled. reload() replaces the ad.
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
    int autoSwitchSeconds;
    AdStatsCounter customLayout;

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
    static BaseAdConfig configOf(String placementName) {
        Map<String, ?> cfg = ConfigUtils.getConfig("expressAds", placementName);
        return BannerAdConfig.create(placementName, "expressad", cfg);
    }

    void startLoad() {
        if (released) {
            return;
        }
        BaseAdConfig config = configOf(placementName);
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
                    } else {
                        a.release();
                    }
                }
                if (loaded == null || released) {
                    if (loaded != null) {
                        loaded.release();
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
        if (ad != null) {
            ad.release();
        }
        removeAllViews();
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
        View v = ad.getView();
        if (v != null) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        if (loadListener != null) {
            loadListener.onAdLoaded(this);
        }
    }

    public final void setAdLoadListener(AdLoadListener l) {
        loadListener = l;
    }

    public final void setExpressAdViewListener(ExpressAdViewListener l) {
        viewListener = l;
    }

    /** Seconds between ad switches; kept for the switch styles. */
    public final void setAutoSwitchAd(int seconds) {
        autoSwitchSeconds = seconds;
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
        }
    }

    public final void loadAd() {
        show();
    }

    public final void load() {
        if (ad == null && round == null) {
            startLoad();
        } else if (ad != null) {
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
        if (round != null) {
            round.cancel();
            round = null;
        }
        if (ad != null) {
            ad.release();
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
