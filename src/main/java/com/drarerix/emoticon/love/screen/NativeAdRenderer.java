/*
 * Renders a native ad as a view: it builds a container from a theme view or the default layout,
 * binds the holder's subviews to the container's slots, and fills it with the ad. The container is
 * built on the first getView call and then reused. Flash timing is shared state: handler,
 * refreshTask and showCount are used by BubbleCountListener, and flashBubbleView by
 * BubbleShowRunnable. release stops pending refreshes, and destroy also destroys the ad.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import net.vallara.ads.expressad.UI.FlashBubbleTextView;

public final class NativeAdRenderer extends BaseAdView {
    public final NativeAd2 nativeAd;
    public Runnable refreshTask;
    public Handler handler;
    public boolean destroyed;
    /**
     * Counts the finished flashes; BubbleCountListener increments it and compares it with the
     * configured animation count.
     */
    int showCount;
    public NativeAdContainer containerView;
    public FlashBubbleTextView flashBubbleView;
    public Bitmap.Config bitmapConfig;
    public int iconHeight = 0;
    public int iconWidth = 0;
    public int primaryHeight = 0;
    public int primaryWidth = 0;

    public NativeAdRenderer(NativeAd2 ad, BannerAdConfig spec) {
        // If the ad's config is already an AdViewFactory it is used as is; otherwise one is built
        // from the config's spec and the banner's placement name and ad type.
        super((AdViewFactory) (ad.getConfig() instanceof AdViewFactory ? ad.getConfig() : AdViewFactory.create(ad.getConfig().spec, spec.placementName, spec.adType)));
        this.nativeAd = ad;
        // Overwrites the ad's showListener so that a click on the native ad is this ad's click.
        this.nativeAd.showListener = new NativeAd2.NativeAdListener() {
            @Override
            public void onClick() {
                NativeAdRenderer.this.notifyClicked();
            }
        };
    }

    /**
     * Tries the configured theme style first and falls back to the default layout; returns null
     * when neither gives a view or the view carries no NativeViewHolder tag.
     */
    private NativeAdContainer createContainerView(Context context, String placementId, NativeAd2 ad, String type) {
        View themeView = null;
        NativeAdContainer container = new NativeAdContainer(context);
        String themeStyle = this.getAdView().themeStyle;
        if (!TextUtils.isEmpty(themeStyle)) {
            long startTime = System.currentTimeMillis();
            themeView = ThemeProvider.getInstance().createThemeView(context, themeStyle, placementId, container, NativeAdRenderer.NativeViewHolder.class);
            if (AdLog.isDebug()) {
                AdLog.print(this.getClass().getName(), "getNativeAdThemeView cost time : " + (System.currentTimeMillis() - startTime) + "ms");
            }
        }

        if (themeView == null) {
            AdLog.print(this.getClass().getName(), "getNativeAdThemeView null, try default view");
            // Inflated with the container as parent but not attached, so its layout params are
            // available to bindViews.
            themeView = LayoutInflater.from(context).inflate(ResourceIds4.LayoutIds.acb_expressad_native_layout, container, false);
            if (themeView != null) {
                NativeAdRenderer.NativeViewHolder viewHolder = new NativeViewHolder();
                viewHolder.icon = themeView.findViewById(ResourceIds4.ViewIds.ad_icon);
                viewHolder.title = themeView.findViewById(ResourceIds4.ViewIds.ad_title);
                viewHolder.subtitle = themeView.findViewById(ResourceIds4.ViewIds.ad_subtitle);
                viewHolder.action = themeView.findViewById(ResourceIds4.ViewIds.ad_call_to_action);
                viewHolder.primary = themeView.findViewById(ResourceIds4.ViewIds.ad_cover_img);
                viewHolder.choice = themeView.findViewById(ResourceIds4.ViewIds.ad_conner);
                // The holder is stored as the view's tag so that the default layout and theme
                // views go through the same tag lookup below.
                themeView.setTag(viewHolder);
            }
        }

        if (themeView == null) {
            container = null;
        } else {
            NativeViewHolder viewHolder = (NativeViewHolder) themeView.getTag();
            if (viewHolder == null) {
                AdLog.print(this.getClass().getName(), "viewHolder == null");
                container = null;
            } else {
                this.bindViews(container, themeView, viewHolder, ad, type);
            }
        }

        return container;
    }

    /**
     * Registers each subview found in the holder with the container and then fills the container
     * with the ad; any subview may be missing and is then skipped.
     */
    public final void bindViews(NativeAdContainer container, View themeView, NativeViewHolder viewHolder, NativeAd2 ad, String type) {
        // A theme view with MATCH_PARENT height makes the container fill its parent.
        // Otherwise the container is full width and wraps its content.
        if (themeView.getLayoutParams() != null && themeView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        container.setContentView(themeView);
        if (viewHolder.title != null && viewHolder.title instanceof TextView) {
            container.setAdTitleView((TextView) viewHolder.title);
        }

        // When subtitleFallback is set, body is ignored; an empty or whitespace-only subtitle puts
        // the ad body into that view, otherwise the subtitle goes there.
        if (viewHolder.subtitleFallback != null && viewHolder.subtitleFallback instanceof TextView) {
            if (TextUtils.isEmpty(ad.getSubtitle()) || TextUtils.isEmpty(ad.getSubtitle().trim())) {
                container.setAdBodyView((TextView) viewHolder.subtitleFallback);
            } else {
                container.setAdSubTitleView((TextView) viewHolder.subtitleFallback);
            }
        } else {
            if (viewHolder.body != null && viewHolder.body instanceof TextView) {
                container.setAdBodyView((TextView) viewHolder.body);
            }

            if (viewHolder.subtitle != null && viewHolder.subtitle instanceof TextView) {
                if (TextUtils.isEmpty(ad.getSubtitle()) || TextUtils.isEmpty(ad.getSubtitle().trim())) {
                    container.setAdBodyView((TextView) viewHolder.subtitle);
                } else {
                    container.setAdSubTitleView((TextView) viewHolder.subtitle);
                }
            }
        }

        if (viewHolder.action != null) {
            container.setAdActionView(viewHolder.action);
        }

        if (viewHolder.choice != null && viewHolder.choice instanceof ViewGroup) {
            container.setAdChoiceView((ViewGroup) viewHolder.choice);
        }

        View icon = viewHolder.icon;
        // With no icon URL the icon view is hidden and never registered with the container.
        if (TextUtils.isEmpty(ad.getIconUrl())) {
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
        } else if (icon != null && icon instanceof AcbNativeAdIconView) {
            // Target sizes apply only when both width and height are positive; the default of 0
            // leaves the view's own sizing.
            if (this.iconHeight > 0 && this.iconWidth > 0) {
                ((AcbNativeAdIconView) icon).setTargetSizePX(this.iconWidth, this.iconHeight);
            }

            if (this.bitmapConfig != null) {
                ((AcbNativeAdIconView) icon).setBitmapConfig(this.bitmapConfig);
            }

            container.setAdIconView((AcbNativeAdIconView) icon);
        }

        View primary = viewHolder.primary;
        if (primary != null && primary instanceof AcbNativeAdPrimaryView) {
            if (this.primaryWidth > 0 && this.primaryHeight > 0) {
                ((AcbNativeAdPrimaryView) primary).setTargetSizePX(this.primaryWidth, this.primaryHeight);
            }

            if (this.bitmapConfig != null) {
                ((AcbNativeAdPrimaryView) primary).setBitmapConfig(this.bitmapConfig);
            }

            // Ads whose vendor type is "facebooknative", in any case, get their cover image fitted
            // and centred.
            if (ad.getConfig().vendorType.equalsIgnoreCase("facebooknative")) {
                ((AcbNativeAdPrimaryView) primary).setImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            container.setAdPrimaryView((AcbNativeAdPrimaryView) primary);
        }

        // Keeps the action view when it is a flash bubble button so the flash runnables can reach
        // it.
        if (container.getAdActionView() != null && container.getAdActionView() instanceof FlashBubbleTextView) {
            this.flashBubbleView = (FlashBubbleTextView) container.getAdActionView();
        }

        // Filling comes last, after every slot has been registered.
        container.fillAd(ad, type);
    }

    @Override
    public final void release() {
        super.release();
        // Marks the renderer dead and cancels any queued refresh; dropping the handler also stops
        // BubbleCountListener from queueing more.
        this.destroyed = true;
        if (this.handler != null) {
            this.handler.removeCallbacks(this.refreshTask);
            this.handler = null;
        }

    }

    @Override
    public final void destroy() {
        if (this.nativeAd != null) {
            // The native ad is destroyed before the base class cleans up.
            this.nativeAd.destroy();
        }

        super.destroy();
    }

    @Override
    public final View getView(Context context) {
        // Uses empty placement and type values.
        return this.getView(context, "", "");
    }

    /**
     * Returns the cached container if there is one; on failure it returns null and leaves the
     * cache empty, so a later call tries again.
     */
    public final View getView(Context context, String placementId, String type) {
        NativeAdContainer container = null;
        if (this.containerView == null) {
            if (this.nativeAd == null) {
                AdLog.print(this.getClass().getName(), "nativeAd is null");
                return container;
            }

            this.containerView = this.createContainerView(context, placementId, this.nativeAd, type);
            if (this.containerView == null) {
                AdLog.print(this.getClass().getName(), "createContainerView return null");
                return container;
            }
        }

        container = this.containerView;
        return container;
    }

    /**
     * Slots for the ad's subviews; subtitleFallback is the only one without a binding name.
     */
    public static class NativeViewHolder {
        @ViewBinding(name = "body")
        public View body;
        @ViewBinding(name = "choice")
        public View choice;
        @ViewBinding(name = "primary")
        public View primary;
        @ViewBinding(name = "action")
        public View action;
        public View subtitleFallback;
        @ViewBinding(name = "subtitle")
        public View subtitle;
        @ViewBinding(name = "title")
        public View title;
        @ViewBinding(name = "icon")
        public View icon;
    }
}
