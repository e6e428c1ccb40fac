package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra parameters of the feed's events: the network the device is on, and the ad placement of
 * an ad chance.
 */
public final class ReportParams {
    private ReportParams() {
    }

    public static Map<String, Object> getNetworkParams(Context context) {
        return addNetworkParams(context, new HashMap<String, Object>());
    }

    public static Map<String, Object> addNetworkParams(Context context, Map<String, Object> params) {
        params.put("network", NetworkUtils.getNetworkType(context));
        return params;
    }

    public static Map<String, Object> getAdChanceParams(String placement) {
        Map<String, Object> params = new HashMap<>();
        params.put("placement", placement);
        return params;
    }
}
