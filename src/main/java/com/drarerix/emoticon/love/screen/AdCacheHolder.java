package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ads last handed out per placement, so that the app can look them up again.
 */
public final class AdCacheHolder {
    private final Map<String, List<Ad>> delivered = new HashMap<>();

    public synchronized void cache(String placementName, List<Ad> ads) {
        delivered.put(placementName, new ArrayList<>(ads));
    }

    public synchronized List<Ad> get(String placementName) {
        List<Ad> ads = delivered.get(placementName);
        return ads == null ? new ArrayList<Ad>() : new ArrayList<>(ads);
    }

    public static final class Holder {
        private static final AdCacheHolder INSTANCE = new AdCacheHolder();

        public static AdCacheHolder getInstance() {
            return INSTANCE;
        }
    }
}
