/*
 * A FrameLayout that places one native ad into an app-supplied content view. Callers first set the
 * content view and the asset views (title, icon, primary, and so on) through the setters. fillAd
 * then runs on the UI thread. It drops the previous ad's click handling, decides from the
 * placement config which asset views are clickable, and clears the container. It then adds an
 * optional ad corner badge, registers the views with the ad, and adds the ad's wrapped content
 * view. The badge is brought to the front last so that it draws above the content.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

/**
 * 自定义样式 依赖的广告视图组件FrameLayout
 */
public final class NativeAdContainer extends FrameLayout {

    /**
     * When false, fillAd never adds the corner badge, whatever the placement's corner mode is.
     */
    public boolean cornerEnabled;
    boolean released;
    /**
     * The ad shown most recently; fillAd replaces it and, before doing so, calls loadAssets on the
     * previous one and clears the content's click listeners.
     */
    protected NativeAd2 currentAd;

    /**
     * Created lazily on the first fill that needs a badge and reused afterwards, so it stays
     * non-null after that fill.
     */
    protected ImageView adCornerView;
    protected AcbNativeAdPrimaryView adPrimaryView;
    protected AcbNativeAdIconView adIconView;
    protected View adTitleView;
    protected View adSubTitleView;
    protected View adBodyView;
    protected View adActionView;

    protected ViewGroup adArrowView;

    protected ViewGroup adChoiceView;

    protected View contentView;

    /**
     * Rebuilt on every fill from the chosen tags; asset views that are null are left out.
     */
    protected List<View> clickableViews;


    public NativeAdContainer(Context context) {
        super(context);
        this.cornerEnabled = true;

        this.released = true;
    }


    public final View getAdActionView() {
        return this.adActionView;
    }

    public final ViewGroup getAdArrowView() {
        return this.adArrowView;
    }

    public final View getAdBodyView() {
        return this.adBodyView;
    }

    public final ViewGroup getAdChoiceView() {
        return this.adChoiceView;
    }

    public final View getAdCornerView() {
        return this.adCornerView;
    }

    public final AcbNativeAdIconView getAdIconView() {
        return this.adIconView;
    }

    public final AcbNativeAdPrimaryView getAdPrimaryView() {
        return this.adPrimaryView;
    }

    public final View getAdSubTitleView() {
        return this.adSubTitleView;
    }

    public final View getAdTitleView() {
        return this.adTitleView;
    }

    public final View getContentView() {
        return this.contentView;
    }

    public final void setAdActionView(View view) {
        this.adActionView = view;
    }

    public final void setAdArrowView(ViewGroup viewGroup) {
        this.adArrowView = viewGroup;
    }

    public final void setAdBodyView(TextView textView) {
        this.adBodyView = textView;
    }

    public final void setAdChoiceView(ViewGroup viewGroup) {
        this.adChoiceView = viewGroup;
    }

    public final void setAdIconView(AcbNativeAdIconView acbNativeAdIconView) {
        this.adIconView = acbNativeAdIconView;
    }

    public final void setAdPrimaryView(AcbNativeAdPrimaryView acbNativeAdPrimaryView) {
        this.adPrimaryView = acbNativeAdPrimaryView;
    }

    public final void setAdSubTitleView(TextView textView) {
        this.adSubTitleView = textView;
    }

    public final void setAdTitleView(TextView textView) {
        this.adTitleView = textView;
    }


    /**
     * A view that already has a parent is rejected: the call only logs a message, and the previous
     * content view is kept.
     */
    public final void setContentView(View view) {
        if (view != null && view.getParent() != null) {
            AdLog.log("one Container can just one content, and content view shouldn't with parent");
            return;
        }
        this.contentView = view;
    }

    public final void fillAd(final NativeAd2 nativeAd2, final String str) {
        // All view work runs on the UI thread, so the caller can call fillAd from any thread, and
        // the change happens later rather than before fillAd returns.
        SdkRuntime.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The trace id is stopped in the finally block, so every path, including the early
                // failure with no content view and any exception, ends the trace.
                String startTrace = PerformanceTraceManager.startTrace("fillNativeAd");
                try {
                    // This check only fires in debug builds; it throws when both the ad and this
                    // container are flagged as released, and it passes the ad's stored cause as
                    // the exception's cause.
                    if (AdLog.isDebug() && nativeAd2.isReleased && released) {
                        throw new RuntimeException(nativeAd2.getAdapterConfig().adapterName + " has released", nativeAd2.cause);
                    }
                    // Without a content view nothing is added or registered; instead the failure
                    // is reported once as "ad_show_failed", with the reason "appContentView is
                    // empty".
                    if (contentView == null) {
                        AdLog.log("fill ad need content view");
                        // relative ad show failed
                        Map<String, String> placementParams = AdChanceReporter.buildPlacementParams(nativeAd2.getPlacement());
                        placementParams.put("reason", "appContentView is empty");
                        AdChanceReporter.postEventRepeatedly("ad_show_failed", placementParams, 1);
                    } else {

                        // 将内容视图从原父布局中移除
                        if (contentView.getParent() != null && contentView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) contentView.getParent()).removeView(contentView);
                        }

                        // The listeners are cleared recursively on the content tree, so the old
                        // ad's handlers do not stay on views that the new ad re-registers.
                        if (currentAd != null) {
                            currentAd.loadAssets();
                            clearClickListeners(contentView);
                        }

                        // currentAd is switched before the clickable list is built, because the
                        // config lookups below read the new ad's placement.
                        currentAd = nativeAd2;

                        List<String> clickableViewTags = new ArrayList<>();
                        Map<?, ?> clickableMap =
                                ConfigReader.getMap(currentAd.getPlacement().config, "clickableViews");
                        // A non-empty clickableViews map in the placement config takes precedence;
                        // if it is absent or empty, the ad's own asset keys decide which views are
                        // clickable.
                        if (clickableMap != null && clickableMap.size() > 0) {
                            // If "all" is not true, each of the six asset tags is included unless
                            // its own key is false. For example {icon:false} gives image, title,
                            // body, subtitle and callToAction. In this branch "content" is never
                            // added.
                            if (!ConfigReader.getBoolean(currentAd.getPlacement().config,
                                    false, new String[]{"clickableViews", "all"})) {
                                if (ConfigReader.getBoolean(currentAd.getPlacement().config,
                                        true, new String[]{"clickableViews", "image"})) {
                                    clickableViewTags.add("image");
                                }
                                if (ConfigReader.getBoolean(currentAd.getPlacement().config,
                                        true, new String[]{"clickableViews", "icon"})) {
                                    clickableViewTags.add("icon");
                                }
                                if (ConfigReader.getBoolean(currentAd.getPlacement().config,
                                        true, new String[]{"clickableViews", "title"})) {
                                    clickableViewTags.add("title");
                                }
                                if (ConfigReader.getBoolean(currentAd.getPlacement().config,
                                        true, new String[]{"clickableViews", "body"})) {
                                    clickableViewTags.add("body");
                                }
                                if (ConfigReader.getBoolean(currentAd.getPlacement().config,
                                        true, new String[]{"clickableViews", "subtitle"})) {
                                    clickableViewTags.add("subtitle");
                                }
                                if (ConfigReader.getBoolean(currentAd.getPlacement().config,
                                        true, new String[]{"clickableViews", "callToAction"})) {
                                    clickableViewTags.add("callToAction");
                                }
                            } else {
                                // Only "all" makes the whole content view clickable, in addition
                                // to every asset view.
                                clickableViewTags.add("image");
                                clickableViewTags.add("icon");
                                clickableViewTags.add("title");
                                clickableViewTags.add("body");
                                clickableViewTags.add("subtitle");
                                clickableViewTags.add("callToAction");
                                clickableViewTags.add("content");
                            }
                        } else {
                            clickableViewTags = currentAd.getAssetKeys();
                        }

                        clickableViews = new ArrayList<>();
                        // Tags are mapped to the matching views; tags that are not recognised and
                        // views that are not set are skipped without error.
                        for (String tag : clickableViewTags) {
                            if ("content".equals(tag)) {
                                if (contentView != null) {
                                    clickableViews.add(contentView);
                                }
                            } else if ("image".equals(tag)) {
                                if (adPrimaryView != null) {
                                    clickableViews.add(adPrimaryView);
                                }
                            } else if ("title".equals(tag)) {
                                if (adTitleView != null) {
                                    clickableViews.add(adTitleView);
                                }
                            } else if ("subtitle".equals(tag)) {
                                if (adSubTitleView != null) {
                                    clickableViews.add(adSubTitleView);
                                }
                            } else if ("body".equals(tag)) {
                                if (adBodyView != null) {
                                    clickableViews.add(adBodyView);
                                }
                            } else if ("icon".equals(tag)) {
                                if (adIconView != null) {
                                    clickableViews.add(adIconView);
                                }
                            } else if ("callToAction".equals(tag)) {
                                if (adActionView != null) {
                                    clickableViews.add(adActionView);
                                }
                            }
                        }


                        // remove 上一次的填充广告
                        removeAllViews();

                        // Corner mode null or POLICY shows the badge only for custom-rendered ads,
                        // ALLSHOW always shows it, and any other mode shows none. All of this
                        // applies only when cornerEnabled is true.
                        if (cornerEnabled) {
                            if (currentAd.getPlacement().policy.cornerConfig == null
                                    || currentAd.getPlacement().policy.cornerConfig.adCornerMode == AdCornerConfig.AdCornerMode.POLICY) {
                                if (currentAd.isCustomRenderer()) {
                                    if (adCornerView == null) {
                                        adCornerView = new ImageView(getContext());
                                        adCornerView.setImageResource(ResourceIds4.drawable.lib_adcorner_lefttop);
                                    }
                                    // The badge is re-added
                                    // because removeAllViews above detached it.
                                    addView(adCornerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // The layout params are read back after addView, because
                                    // addView with a width and height creates FrameLayout params,
                                    // and the gravity is then set on those to pin the badge
                                    // top-left.
                                    LayoutParams adLayoutParams = (LayoutParams) adCornerView.getLayoutParams();
                                    adLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    adCornerView.setLayoutParams(adLayoutParams);
                                }
                            } else if (currentAd.getPlacement().policy.cornerConfig.adCornerMode == AdCornerConfig.AdCornerMode.ALLSHOW) {
                                if (adCornerView == null) {
                                    adCornerView = new ImageView(getContext());
                                    adCornerView.setImageResource(ResourceIds4.drawable.lib_adcorner_lefttop);
                                }
                                addView(adCornerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                LayoutParams adLayoutParams = (LayoutParams) adCornerView.getLayoutParams();
                                adLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                adCornerView.setLayoutParams(adLayoutParams);
                            }
                        }

                        // The views are registered with the ad before the wrapped content is
                        // added, and the final false and the tag string are passed through
                        // unchanged.
                        currentAd.registerView(NativeAdContainer.this, clickableViews, false, str);

                        // The wrapper is sized from the content view's own layout params, or
                        // WRAP_CONTENT in both directions if the content view has none.
                        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                        addView(currentAd.wrapView(NativeAdContainer.this, getContext(), contentView),
                                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width
                                , lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);

                        // The wrapper was added after the badge, so without this call the content
                        // would draw over the badge.
                        if (adCornerView != null) {
                            adCornerView.bringToFront();
                        }

                    }
                } finally {
                    PerformanceTraceManager.stopTrace(startTrace);
                }
            }
        });
    }

    /**
     * Walks the tree depth-first and makes every view non-clickable, not only the views that were
     * registered; a null view is ignored.
     */
    public final void clearClickListeners(View view) {
        if (view != null) {
            view.setOnClickListener(null);
            view.setClickable(false);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    clearClickListeners(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

}
