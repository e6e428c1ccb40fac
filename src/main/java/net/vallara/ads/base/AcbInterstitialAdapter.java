package net.vallara.ads.base;

import android.content.Context;

import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdWrapper;

/**
 * The base of interstitial adapters: the ads they deliver are InterstitialAd2s, shown full
 * screen when the app asks.
 */
public abstract class AcbInterstitialAdapter extends AdWrapper {
    public AcbInterstitialAdapter(Context context, AdConfig3 config) {
        super(context, config);
    }
}
