package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.ihandysoft.ad.adcaffe.Model.Ad;

import java.util.ArrayList;
import java.util.List;

/**
 * The AdCaffe ads loaded ahead: interstitial ads (shown by the interstitial view) and native ads
 * (handed out one by one, the oldest first).
 */
public final class AdCache {
    private static AdCache instance;
    private final List<Ad> interstitials = new ArrayList<>();
    private final List<Ad> natives = new ArrayList<>();

    private AdCache() {
    }

    public static synchronized AdCache getInstance(Context context) {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public synchronized void addInterstitial(Ad ad) {
        interstitials.add(ad);
    }

    public synchronized void addNative(Ad ad) {
        natives.add(ad);
    }

    /** The number of interstitial ads ready. */
    public synchronized int size() {
        return interstitials.size();
    }

    /** Takes the oldest native ad (else interstitial ad), or null. */
    public synchronized Ad getAd() {
        if (!natives.isEmpty()) {
            return natives.remove(0);
        }
        return interstitials.isEmpty() ? null : interstitials.remove(0);
    }
}
