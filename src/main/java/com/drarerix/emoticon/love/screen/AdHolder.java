package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

/**
 * Ad row of the search list (view type 20): the card of layout r7 wrapped in a NativeAdContainer,
 * which fills it with the ad.
 */
final class AdHolder extends RecyclerView.ViewHolder {
    final NativeAdContainer adView;

    AdHolder(View itemView) {
        super(itemView);
        ViewGroup frame = (ViewGroup) itemView;
        View content = frame.getChildAt(0);
        frame.removeView(content);
        adView = new NativeAdContainer(itemView.getContext());
        adView.setContentView(content);
        adView.setAdIconView((AcbNativeAdIconView) content.findViewById(R.id.b3_));
        adView.setAdTitleView((TextView) content.findViewById(R.id.pq));
        adView.setAdBodyView((TextView) content.findViewById(R.id.b3a));
        adView.setAdPrimaryView((AcbNativeAdPrimaryView) content.findViewById(R.id.b39));
        adView.setAdActionView(content.findViewById(R.id.ael));
        adView.setAdChoiceView((FrameLayout) content.findViewById(R.id.a6f));
        frame.addView(adView);
    }
}
