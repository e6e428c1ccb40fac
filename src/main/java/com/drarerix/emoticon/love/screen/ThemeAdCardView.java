/*
 * Card that shows a native ad inside a NativeAdContainer. The constructor inflates the ad layout
 * once and registers its icon, title, body, primary image, action button and choice area with the
 * container. render then fills those views from the NativeAd2 held in the card's tag.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

public final class ThemeAdCardView extends BaseCardView {
    /**
     * Last ad passed to the container by render; the card keeps a reference to the ad it is
     * showing.
     */
    private NativeAd2 nativeAd;
    private NativeAdContainer adView;

    public ThemeAdCardView(final Context context) {
        super(context);

        // Inflated without a parent, so the layout params are set by hand below before the view
        // becomes the container's content.
        final View view = LayoutInflater.from(context).inflate(R.layout.pa, null);
        final FrameLayout.LayoutParams contentLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(contentLayoutParams);

        adView = new NativeAdContainer(context);
        adView.setContentView(view);
        adView.setAdIconView((AcbNativeAdIconView) view.findViewById(R.id.b3_));
        adView.setAdTitleView((TextView) view.findViewById(R.id.pq));
        final TextView body = (TextView) view.findViewById(R.id.b3a);
        body.setAlpha(0.5f);
        adView.setAdBodyView(body);
        final AcbNativeAdPrimaryView primaryView = (AcbNativeAdPrimaryView) view.findViewById(R.id.b39);
        primaryView.setImageViewScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setAdPrimaryView(primaryView);
        final TextView button = (TextView) view.findViewById(R.id.ael);
        adView.setAdActionView(button);
        button.setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_SEMIBOLD));
        final FrameLayout choice = (FrameLayout) view.findViewById(R.id.a6f);
        adView.setAdChoiceView(choice);

        // The same layout params object is shared by the content and the container.
        addView(adView, contentLayoutParams);
    }

    @Override
    public final void render() {
        // Data of any other type, or null data, leaves the last filled ad on screen.
        if (tag.data instanceof NativeAd2) {
            nativeAd = (NativeAd2) tag.data;
            adView.fillAd(nativeAd, null);
        }
    }
}
