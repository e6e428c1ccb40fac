/*
 * Caches per-placement native configs read from the nativeAds section. A config is built on first
 * request, and refresh rebuilds every cached one. Placements whose config has disappeared are
 * dropped on refresh, and the store is persisted afterwards. shouldPreload reads a placement's
 * preload strategy.
 */
package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class NativeAdStore extends AdStoreBase {
    private HashMap<String, BaseAdConfig> mConfigs = new HashMap();

    /**
     * put on an existing key is not a structural change, so the iterator stays valid; removals go
     * through it.remove for the same reason.
     */
    protected final synchronized void refresh() {
        Iterator it = this.mConfigs.entrySet().iterator();
        while (it.hasNext()) {
            String currentPlacement = (String) ((Map.Entry) it.next()).getKey();
            BaseAdConfig config = BaseAdConfig.fromConfig("nativead", currentPlacement, ConfigUtils.getConfig("nativeAds", currentPlacement));
            if (config != null) {
                this.mConfigs.put(currentPlacement, config);
            } else {
                it.remove();
            }
        }
        persist();
    }

    public final boolean shouldPreload(String placementName) {
        String strategy = ConfigUtils.getString("", "nativeAds", placementName, "preload", "strategy");
        // A case-insensitive session or app turns preload on; a missing strategy falls back to the
        // empty string and returns false.
        if ("session".equalsIgnoreCase(strategy) || "app".equalsIgnoreCase(strategy)) {
            return true;
        }
        return false;
    }

    /**
     * A null placement gives null. A missing config is not cached, so it is looked up again on the
     * next call.
     */
    public final synchronized BaseAdConfig getConfig(String placementName) {
        BaseAdConfig config;
        if (placementName == null) {
            config = null;
        } else if (this.mConfigs.get(placementName) != null) {
            config = this.mConfigs.get(placementName);
        } else {
            config = BaseAdConfig.fromConfig("nativead", placementName, ConfigUtils.getConfig("nativeAds", placementName));
            if (config != null) {
                this.mConfigs.put(placementName, config);
            }
        }
        return config;
    }
}
