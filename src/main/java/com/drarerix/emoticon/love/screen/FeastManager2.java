/*
 * A lazily created singleton that loads the asset configuration into FeastAssetConfig, chooses the
 * server base URL and sends sampled events. FeastManager must already hold a context when this is
 * first built; otherwise no config is loaded and no server override is read. Its static helpers
 * reset the stored Last-Modified value and the refresh times that the list callback relies on.
 * Events that fail to send are queued as JSON strings in the "cached-event" preference set.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FeastManager2 {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile FeastManager2 instance;
    public String baseUrl;

    private FeastManager2() {
        Context context = FeastManager.getInstance().context;
        if (context != null) {
            // load returns null on any failure, and that null is stored as the config.
            FeastAssetConfig.config = AssetConfigLoader.load(context.getAssets(), "918c6d171fa71ea93a832d0530864092");
        }
        // build type
        switch ("release") {
            case "debug":
                baseUrl = "http://dev-api.example";
                break;
            case "release":
            default:
                baseUrl = "http://api.example";
                break;
        }
        // The feed server can be set in the feed's preferences (e.g. a server on this machine).
        String server = context == null ? null : SharedPrefs.getString(context, "feast_server_url", null);
        // A missing or empty preference keeps the build default; any non-empty value replaces it
        // unchecked.
        if (server != null && !server.isEmpty()) {
            baseUrl = server;
        }
    }

    public static FeastManager2 getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (FeastManager2.class) {
                if (null == instance) {
                    instance = new FeastManager2();
                }
            }
        }
        return instance;
    }

    static void resetCache() {
        FeastManager2.clearCache();
    }

    static void resetRefreshState() {
        FeastManager2.clearRefreshState();
    }

    /**
     * Also clears the refresh state, so one call sets Last-Modified to "" and sets refresh_time
     * and last_request_time to -1.
     */
    public static void clearCache() {
        SharedPrefs.putString(FeastManager.getInstance().context, "Last-Modified", "");
        FeastManager.getInstance();
        FeastManager2.clearRefreshState();
    }

    private static void clearRefreshState() {
        SharedPrefs.putInt(FeastManager.getInstance().context, "refresh_time", -1);
        SharedPrefs.putLong(FeastManager.getInstance().context, "last_request_time", -1L);
    }

    public final void uploadEvent(final int eventType, final int eventSubType,
                                  final String eventName, final String unitId,
                                  final Map<String, Object> extraMsg) {
        // An event is sent only when the stored sample number is below the ratio. For example,
        // with a ratio of 10 a number of 3 sends the event, while 10 or more drops it silently
        // without caching it.
        final int eventRatio = FeastInfoQuery.getEventSampleRatio(FeastManager.getInstance().context);
        int eventNumber = FeastInfoQuery.getEventSampleNumber(FeastManager.getInstance().context);
        LibLogger.debug("uploadEvent", "eventRatio=" + eventRatio, "eventNumber=" + eventNumber, "eventName=" + eventName);
        if (eventNumber < eventRatio) {
            // params is captured by the callback, so a failed send stores the same map it tried to
            // send.
            final Map params = RequestParams.build(FeastManager.getInstance().context, eventType, eventSubType, eventName, unitId, extraMsg);
            FeastHttpClient.getInstance().get(baseUrl + "/event/api/v1/get_feast_event", params, new FeastHttpCallback() {
                @Override
                public void onSuccess(int statusCode, Object response) {
                    LibLogger.debug("uploadEvent", "onSuccess");
                }

                @Override
                public void onFailure(int statusCode, String response) {
                    LibLogger.debug("uploadEvent", "onFailure");
                    FeastInit.getInstance();
                    Context context = FeastManager.getInstance().context;
                    // The failed event is added to a new set copied from the stored one, and the
                    // whole set is written back. Identical JSON strings collapse into a single
                    // entry.
                    String eventJson = new Gson().toJson(params);
                    LibLogger.debug("setCachedEvent", "eventJson=" + eventJson);
                    Set<String> cachedEvent = SharedPrefs.getStringSet(context, "cached-event");
                    HashSet<String> events;
                    if (cachedEvent != null) {
                        events = new HashSet<>(cachedEvent);
                    } else {
                        events = new HashSet<>();
                    }
                    events.add(eventJson);
                    SharedPrefs.putHashSet(context, "cached-event", events);
                }
            });
        }
    }
}
