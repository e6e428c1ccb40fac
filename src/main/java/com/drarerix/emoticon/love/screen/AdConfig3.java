package com.drarerix.emoticon.love.screen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One vendor entry of a placement: which adapter loads it (type, e.g. "DFPBANNER"), the
 * vendor's placement ids, and the adapter's load limits (AdapterConfig: expiry and frequency
 * cap), which each adapter sets to its defaults before the config may override them.
 */
public class AdConfig3 implements Serializable {
    /** The kind of ad of the placement, e.g. "expressad". */
    public static final class Kind implements Serializable {
        public final String name;

        public Kind(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** The placement's policy for native ads: what breaking it does, and the "Ad" corner. */
    public static final class Policy implements Serializable {
        public final transient PolicyViolationConfig violationConfig;
        public final transient AdCornerConfig cornerConfig;

        Policy(Map<String, ?> policy) {
            violationConfig = new PolicyViolationConfig(policy);
            cornerConfig = new AdCornerConfig(policy);
        }
    }

    public final String placementName;
    /** The placement's name, as ads report it. */
    public final String name;
    /** The whole config of the placement this entry belongs to (set by its BaseAdConfig). */
    public transient Map<String, ?> config;
    public transient Policy policyConfig;
    public transient Policy policy;
    public final Kind adType;
    /** The adapter type, e.g. "DFPBANNER" or "ADMOBINTERSTITIAL". */
    public final String vendorType;
    public String[] placementIds;
    public String[] adIds;
    public final AdapterConfig vendor;
    public final AdapterConfig settings;
    /** The vendor, under the name ad models give it. */
    public final AdapterConfig source;
    public String contentUrl;
    public List<String> keywords = new ArrayList<>();
    public String adTagKey;
    public final Map<String, ?> spec;
    /** The reward of a rewarded video: a number from rewardMin to rewardMax. */
    public final int rewardMin;
    public final int rewardMax;

    public AdConfig3(String placementName, String adType, Map<String, ?> spec) {
        this.placementName = placementName;
        this.name = placementName;
        this.adType = new Kind(adType);
        this.spec = spec;
        this.vendorType = ConfigReader.getString(spec, "", "type").trim().toUpperCase(Locale.ENGLISH);
        List<?> ids = ConfigReader.getList(spec, "ids");
        int n = ids == null ? 0 : ids.size();
        placementIds = new String[n];
        for (int i = 0; i < n; i++) {
            placementIds[i] = String.valueOf(ids.get(i));
        }
        adIds = placementIds;
        vendor = new AdapterConfig(vendorType);
        settings = vendor;
        source = vendor;
        contentUrl = ConfigReader.getString(spec, null, "contentUrl");
        List<?> words = ConfigReader.getList(spec, "keywords");
        if (words != null) {
            for (Object w : words) {
                keywords.add(String.valueOf(w));
            }
        }
        adTagKey = placementName + "_" + vendorType;
        rewardMin = ConfigReader.getInt(spec, 1, "reward", "min");
        rewardMax = Math.max(rewardMin, ConfigReader.getInt(spec, rewardMin, "reward", "max"));
        setPlacementConfig(null);
    }

    /** Takes the config of the placement this entry belongs to. */
    final void setPlacementConfig(Map<String, ?> placementConfig) {
        config = placementConfig;
        policyConfig = new Policy(ConfigReader.getMap(placementConfig, "policy"));
        policy = policyConfig;
    }

    /** The adapter's own defaults: seconds an ad lives, loads allowed per frequency time (minutes). */
    public final void setLoadDefaults(int expireTime, int frequencyCap, int frequencyTime) {
        vendor.expireTime = expireTime;
        vendor.frequencyCap = frequencyCap;
        vendor.frequencyTime = frequencyTime;
    }

    public final void setLoadParams(int expireTime, int frequencyCap, int frequencyTime) {
        setLoadDefaults(expireTime, frequencyCap, frequencyTime);
    }

    public final void setDefaults(int expireTime, int frequencyCap, int frequencyTime) {
        setLoadDefaults(expireTime, frequencyCap, frequencyTime);
    }

    public final void setRequestConfig(int expireTime, int frequencyCap, int frequencyTime) {
        setLoadDefaults(expireTime, frequencyCap, frequencyTime);
    }

    @Override
    public String toString() {
        return placementName + "/" + vendorType;
    }
}
