package com.drarerix.emoticon.love.screen;

import com.google.gson.JsonObject;

/**
 * An ad that a vendor delivered for one vendor entry (AdConfig3) of a placement. It lives for the
 * adapter's expire time, counted from when it loaded.
 */
public abstract class Ad {
    protected final AdConfig3 config;
    public String chance = "";
    /** The screen's tag of where the ad is shown, for events. */
    public String uiTag = "";
    public double cpm;
    public double ecpm;
    /** Seconds the ad lives. */
    public float expireTime;
    /** Where the ad was released (debug). */
    public Throwable cause;
    public boolean canDismiss;
    protected final long loadTime = System.currentTimeMillis();
    protected boolean released;

    public Ad(AdConfig3 config) {
        this.config = config;
        this.expireTime = config.vendor.liveTime();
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

    /** The placement side of the ad's vendor entry (its name and config). */
    public final AdConfig3 getPlacement() {
        return config;
    }

    public final AdapterConfig getAdapterConfig() {
        return config.vendor;
    }

    /** The advertised app's package, when the ad names one. */
    public String getPackageName() {
        return null;
    }

    /** Gets the ad ready to show at once (its main image). */
    public void showNow() {
    }

    /** Gets the ad ready to show in its small form (its icon). */
    public void showDefault() {
    }

    public String getDebugInfo() {
        return "vendor = " + config + ", expireTime = " + (int) expireTime;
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
        if (AdLog.isDebug()) {
            cause = new Throwable("released here");
        }
    }

    /** Releases the ad from outside its package. */
    public void destroy() {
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
