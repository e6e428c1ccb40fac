/*
 * Mutable settings and runtime state for one ad placement: weights, unit ids per ad type, status
 * flags, priority and retry count.
 */
package com.drarerix.emoticon.love.screen;

import java.util.HashMap;

import net.vallara.feast.model.request.FeastListResponse;

public final class FeastPlacementConfig implements FeastEntry {
    public double ratio = 0;
    public double scale = 1.0;
    public String name;
    public String cacheKey;
    public HashMap<AdType2, String> unitIds;
    public String source;
    public FeastListResponse.DataBean.FeastBean feast;
    public boolean loaded;
    public boolean showing;
    public boolean ready;
    public boolean enabled;
    public int priority;
    public long updateTime;
    public int retryCount;

    /**
     * Returns null for an ad type with no entry; unitIds must be set before this is called.
     */
    public final String getUnitId(AdType2 type) {
        return this.unitIds.get(type);
    }
}
