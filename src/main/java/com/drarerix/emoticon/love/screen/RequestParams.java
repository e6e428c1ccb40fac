package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The query parameters of the feed's requests: who asks (app, version, device, locale,
 * advertising id) and, for events, what happened.
 */
public final class RequestParams {
    private RequestParams() {
    }

    public static Map<String, String> build(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", context.getPackageName());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("app_version", String.valueOf(pi.versionName));
        } catch (Exception e) {
            params.put("app_version", "");
        }
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_model", Build.MODEL);
        params.put("locale", Locale.getDefault().toString());
        params.put("gaid", FeastConfig.getInstance().gaid == null ? "" : FeastConfig.getInstance().gaid);
        params.put("network", String.valueOf(NetworkUtils.getNetworkType(context)));
        return params;
    }

    public static Map<String, String> build(Context context, int eventType, int eventSubType, String eventName,
                                            String unitId, Map<String, Object> extraMsg) {
        Map<String, String> params = build(context);
        params.put("event_type", String.valueOf(eventType));
        params.put("event_sub_type", String.valueOf(eventSubType));
        params.put("event_name", eventName);
        if (unitId != null) {
            params.put("event_value", unitId);
        }
        if (extraMsg != null && !extraMsg.isEmpty()) {
            params.put("extra", new Gson().toJson(extraMsg));
        }
        params.put("event_time", String.valueOf(DateUtils3.getUtcMillis()));
        return params;
    }

    /** The parameters of an event kept as JSON (see FeastManager2.uploadEvent). */
    public static Map<String, String> fromJson(String json) {
        Map<String, String> m = new Gson().fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
        return m == null ? new HashMap<String, String>() : m;
    }
}
