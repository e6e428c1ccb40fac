package com.drarerix.emoticon.love.screen;

import com.google.gson.JsonObject;

/**
 * An ad that a vendor delivered for one vendor entry (AdConfig3) of a placement. It lives for the
 * adapter's expire time, counted from when it loaded.
 */
public abstract class Ad {
    protected final AdConfig3 config;
    private BaseAdConfig placement;
    public String chance = "";
    public boolean canDismiss;
    protected final long loadTime = System.currentTimeMillis();
    protected boolean released;

    public Ad(AdConfig3 config) {
        this.config = config;
    }

    public final AdConfig3 getConfig() {
        return config;
    }

    public final AdConfig3 getAdParams() {
        return config;
    }

    public final AdConfig3 getAdModel() {
        return config;
    }

    /** The placement the ad was delivered for, or null before delivery. */
    public final BaseAdConfig getPlacement() {
        return placement;
    }

    final void setPlacement(BaseAdConfig placement) {
        this.placement = placement;
    }

    /** True once the adapter's live time (seconds; 0 or less: never) has passed. */
    public boolean isExpired() {
        int live = config.vendor.liveTime();
        return live > 0 && System.currentTimeMillis() - loadTime > live * 1000L;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isSameAd(Object o) {
        return this == o;
    }

    protected void release() {
        released = true;
    }

    /** Releases the ad from outside its package. */
    public final void destroy() {
        release();
    }

    /** The placement, vendor and ad ids, as extras of the SDK's own events. */
    public JsonObject getEventExtras() {
        JsonObject o = new JsonObject();
        o.addProperty("placement_name", config.placementName);
        o.addProperty("vendor", config.vendor.name);
        return o;
    }

    public String getExtraJson() {
        return null;
    }

    /** Ends a dismiss after the show: the ad is used up. */
    protected void finishDismiss() {
        release();
    }
}
