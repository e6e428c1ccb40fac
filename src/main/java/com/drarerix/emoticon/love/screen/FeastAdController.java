package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Map;

/**
 * The interstitials of an open feast: one loader per placement, loaded when the feast opens and
 * shown when it closes. The callback hears "shown", "closed" or "no ad".
 */
public final class FeastAdController {
    private final Map<String, FeastAdLoader> loaders = new HashMap<>();

    private FeastAdLoader loaderOf(int cpid, String placement) {
        FeastAdLoader loader = loaders.get(placement);
        if (loader == null) {
            loader = new FeastAdLoader(cpid, placement);
            loaders.put(placement, loader);
        }
        return loader;
    }

    public void loadInterstitial(int cpid, String placement, ValueCallback<Object> callback, Map<String, Object> extra) {
        if (placement == null || placement.isEmpty()) {
            if (callback != null) {
                callback.onResult("no placement");
            }
            return;
        }
        loaderOf(cpid, placement).load();
    }

    public void showInterstitial(int cpid, String placement, ValueCallback<Object> callback, Map<String, Object> extra) {
        boolean shown = placement != null && loaderOf(cpid, placement).show(callback);
        if (callback != null) {
            callback.onResult(shown ? "shown" : "no ad");
        }
    }
}
