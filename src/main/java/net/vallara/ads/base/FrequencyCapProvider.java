package net.vallara.ads.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.CallProvider;

import com.drarerix.emoticon.love.screen.AdapterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, for every adapter, the times it started loading, and answers whether it may load once
 * more: an adapter may start at most frequencyCap loads within frequencyTime minutes (a negative
 * cap: no limit). All processes ask through this provider, so they share one record.
 */
public class FrequencyCapProvider extends CallProvider {
    public static final String METHOD_CAN_LOAD = "canLoadAdAndRecordLoadingAd";
    static final String PREFS = "acb_ads_frequency_cap";

    /** The provider's uri for the app of context. */
    public static Uri contentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".ads.frequencycap");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if (METHOD_CAN_LOAD.equals(method) && extras != null) {
            extras.setClassLoader(AdapterConfig.class.getClassLoader());
            AdapterConfig config = (AdapterConfig) extras.getSerializable("adapterconfig");
            result.putBoolean("CanLoadAd", config != null && canLoadAndRecord(config, System.currentTimeMillis()));
        }
        return result;
    }

    synchronized boolean canLoadAndRecord(AdapterConfig config, long now) {
        int cap = config.frequencyCap();
        if (cap < 0) {
            return true;
        }
        long window = Math.max(0, config.frequencyTime()) * 60_000L;
        SharedPreferences sp = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = config.adapterName;
        List<Long> kept = new ArrayList<>();
        for (String s : sp.getString(key, "").split(",")) {
            if (!s.isEmpty()) {
                long t = Long.parseLong(s);
                if (now - t < window) {
                    kept.add(t);
                }
            }
        }
        boolean allowed = kept.size() < cap;
        if (allowed) {
            kept.add(now);
        }
        StringBuilder sb = new StringBuilder();
        for (Long t : kept) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(t);
        }
        sp.edit().putString(key, sb.toString()).apply();
        return allowed;
    }
}
