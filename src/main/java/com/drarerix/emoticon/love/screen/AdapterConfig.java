package com.drarerix.emoticon.love.screen;

import java.io.Serializable;
import java.util.Locale;

// Adapter entry: name of the adapter and its basic parameters (frequency cap, etc)
public final class AdapterConfig implements Serializable {

    public String adapterName; // adapter name

    // the vendor's name in error reports, and the code its load failures carry
    public final String name;
    public int errorCode = AdErrorCode.VENDOR_ERROR;

    // defaults, overridden by the matching key under adAdapter.<name>
    int minShowTime = 3;

    int expireTime;

    int frequencyCap;

    int frequencyTime;


    @Override
    public final String toString() {
        return "name  " + adapterName + "liveTime  " + liveTime()
                + "frequencyCap  " + frequencyCap() + "frequencyTime  " + frequencyTime();
    }

    public AdapterConfig(String adapterName) {
        // Stored upper-cased with Locale.ENGLISH, while config lookups use the lower-cased form:
        // "Admob" is stored as "ADMOB" and read under adAdapter.admob.
        this.adapterName = adapterName.toUpperCase(Locale.ENGLISH);
        this.name = this.adapterName;
    }

    public final int frequencyCap() {
        // Unlike the other getters, a negative configured cap is returned as it is, without
        // falling back to the field.
        return ConfigUtils.getInt(frequencyCap, new String[]{"adAdapter", adapterName.toLowerCase(Locale.ENGLISH), "frequencyCap"});
    }

    public final int liveTime() {
        int res = ConfigUtils.getInt(expireTime, new String[]{"adAdapter", adapterName.toLowerCase(Locale.ENGLISH), "expireTime"});
        // A negative configured value falls back to the field default.
        return res < 0 ? expireTime : res;
    }

    public final int minShowTime() {
        int res = ConfigUtils.getInt(minShowTime, new String[]{"adAdapter", adapterName.toLowerCase(Locale.ENGLISH), "minShowTime"});
        return res < 0 ? minShowTime : res;
    }

    public final int frequencyTime() {
        int res = ConfigUtils.getInt(frequencyTime, new String[]{"adAdapter", adapterName.toLowerCase(Locale.ENGLISH), "frequencyTime"});
        return res < 0 ? frequencyTime : res;
    }

}
