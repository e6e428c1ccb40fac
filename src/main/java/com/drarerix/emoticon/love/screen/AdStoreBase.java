package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The placements of one kind of ad, each with its source (AdSource). A placement's source is
 * made when first asked for and follows config changes; activated placements that should
 * preload start loading at once.
 */
public abstract class AdStoreBase {
    private final Map<String, AdSource> sources = new HashMap<>();

    public abstract boolean shouldPreload(String placementName);

    /** The placement's config; a store overrides this or getConfig. */
    public BaseAdConfig getAd(String placementName) {
        return getConfig(placementName);
    }

    public BaseAdConfig getConfig(String placementName) {
        return getAd(placementName);
    }

    public final synchronized AdSource obtainSource(Context context, BaseAdConfig config) {
        if (config == null || context == null) {
            return null;
        }
        AdSource source = sources.get(config.placementName);
        if (source == null) {
            source = new AdSource(context, config);
            sources.put(config.placementName, source);
        } else {
            source.config = config;
        }
        return source;
    }

    protected final AdSource createAdSource(Context context, BaseAdConfig config) {
        return obtainSource(context, config);
    }

    /** Hands each source its current config, or drops it when its placement is gone. */
    protected synchronized void persist() {
        for (String name : new java.util.ArrayList<>(sources.keySet())) {
            BaseAdConfig c = getConfig(name);
            if (c == null) {
                sources.remove(name);
            } else {
                sources.get(name).config = c;
            }
        }
    }

    protected void onCacheRefreshed() {
        persist();
    }

    public final void activatePlacements(String... placementNames) {
        Context context = AppContext3.getContext();
        for (String name : placementNames) {
            AdSource source = obtainSource(context, getConfig(name));
            if (source != null && shouldPreload(name)) {
                source.prefetch(context, source.config.poolSize);
            }
        }
    }

    public void onActivity(Activity activity) {
    }
}
