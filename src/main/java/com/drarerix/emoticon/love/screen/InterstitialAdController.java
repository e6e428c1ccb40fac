/*
 * Bundles an interstitial view with its listener, read once at construction so later
 * setInterstitialAdListener calls are not seen, and its own AdPreloader.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

public final class InterstitialAdController {

    private InterstitialAdView.InterstitialAdListener listener;

    public AdPreloader loader;

    public InterstitialAdView adView;

    public Context context;

    public InterstitialAdController(Context context, InterstitialAdView adView) {
        this.context = context;
        this.adView = adView;
        this.listener = adView.getInterstitialAdListener();
        this.loader = new AdPreloader(context);
    }
}
