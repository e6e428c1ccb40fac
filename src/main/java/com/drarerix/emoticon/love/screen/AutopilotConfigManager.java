/*
 * Keeps a local record of the remote-config topics the app has used, saved as JSON under the app's
 * files directory, and serves variation values read from the RemoteConfig singleton. init must run
 * first: it sets the context, registers two NetworkMonitor listeners that start or stop fetches,
 * loads the saved topics into the map, and prunes them when the app version has changed. The three
 * public lookups all go through getVariationJson, which picks the language-specific topic when
 * needed, queues an update of the map, and returns the named variation. saveConfig never writes on
 * the caller's thread; it posts the write to MainExecutor.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.vallara.autopilot.AutopilotResource;
import net.vallara.autopilot.core.DelayedRefreshTask;
import net.vallara.autopilot.core.RemoteConfig;

public final class AutopilotConfigManager {
    /**
     * Singleton captured when this object is built; pruneTopics and clearOneDayCases use it, while
     * most other methods fetch the instance again.
     */
    public RemoteConfig remoteConfig = RemoteConfig.InstanceHolder.getInstance();
    /**
     * Keyed by topic_id, holding each topic's JSON as last seen; a concurrent map because posted
     * tasks write it while public methods read it, and iterating it while removing entries does
     * not throw.
     */
    ConcurrentHashMap<String, JsonObject> topics = new ConcurrentHashMap<>();
    Context context;
    /**
     * Empty until init sets it; saveConfig writes to whatever it holds at the time the posted task
     * runs.
     */
    String configPath = "";

    private AutopilotConfigManager() {
    }

    public final void init() {
        // The context doubles as the initialized flag, so a second call returns at once and no
        // listeners are registered twice.
        if (context != null) {
            return;
        }

        context = ConfigStorage.getContext();

        // On a network change: if connected, refresh the remote config; if not, arrange to hear
        // about the next connectivity change and report the failed fetch.
        NetworkMonitor.getInstance().addCallback(new NetworkMonitor.NetworkCallback() {
            @Override
            public void onNetworkChanged() {
                RemoteConfig config = RemoteConfig.InstanceHolder.getInstance();
                if (AutopilotLog.infoEnabled) {
                    AutopilotLog.info("isNetworkConnected:" + NetworkUtils4.isNetworkConnected(config.context));
                }
                if (NetworkUtils4.isNetworkConnected(config.context)) {
                    try {
                        Thread.sleep(0L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Before the first successful init, the refresh is delayed once
                    if (!PrefsUtils.hasInitialized(config.context) && !config.refreshScheduled) {
                        AutopilotLog.info("SafeBox Log RemoteConfig refreshRemotePilotConfigDelayed :"
                                + System.currentTimeMillis());
                        MainExecutor.getInstance().postDelayed(new DelayedRefreshTask(config), 30000L);
                        // Set right after scheduling so later events skip the delay.
                        config.refreshScheduled = true;
                    } else {
                        // A Handler built without a Looper binds to the looper of the thread
                        // running this callback, so that thread must have one.
                        new Handler().post(new RefreshTask(config));
                    }
                } else {
                    // When the monitor's state equals 1, RemoteConfig's receiver is registered for
                    // CONNECTIVITY_CHANGE so it hears the next change.
                    if (NetworkMonitor.getInstance().state == 1) {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        config.context.registerReceiver(config.networkReceiver, filter);
                    }
                    // A network that is available but not connected still gets a FetchFailedTask
                    // on the main thread; the failure is logged either way.
                    if (NetworkUtils4.isNetworkAvailable(config.context)) {
                        new Handler(Looper.getMainLooper()).post(new FetchFailedTask(config));
                    }
                    FetchEventLogger.log("Autopilot-Fetch", "failed - network NOT connected");
                }
            }
        });

        // On a state change, a running download is cancelled: flipping running to false first
        // means the downloader's later failure or success is not delivered to its listener; then
        // message 2 cancels the task.
        NetworkMonitor.getInstance().addStateListener(new NetworkMonitor.NetworkStateListener() {
            @Override
            public void onStateChanged() {
                RemoteConfig remoteConfig = RemoteConfig.InstanceHolder.getInstance();
                if (remoteConfig.downloader != null) {
                    AutopilotDownloader osd = remoteConfig.downloader;
                    if (osd.running.compareAndSet(true, false)) { // from running to failure
                        osd.workerHandler.sendEmptyMessage(2);
                    }

                }
                RemoteConfig.InstanceHolder.getInstance().downloading = false;

                // Persists the topic map once the download state has been reset.
                AutopilotConfigManager.this.saveConfig();
            }
        });

        configPath = context.getFilesDir() + "/autopilot/current_config.json";
        if ((new File(configPath)).exists()) {
            // The map is keyed by each entry's own topic_id, not by its key in the file; entries
            // without topic_id are skipped.
            JsonObject currentConfig = JsonUtils.readJson(configPath);
            JsonElement topicsNode = currentConfig.get("topics");
            if (topicsNode instanceof JsonObject) {
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) topicsNode).entrySet()) {
                    JsonObject bbb = entry.getValue().getAsJsonObject();
                    if (bbb.has("topic_id")) {
                        topics.put(bbb.get("topic_id").getAsString(), bbb);
                    }
                }
            }
        }
        // After an app upgrade, stored topics that the new remote config no longer has are
        // dropped; errors are only logged and init still completes.
        if (PrefsUtils.getSavedVersionCode(context) != VersionUtils2.getVersionCode(context)) {
            try {
                pruneTopics();
            } catch (Exception e) {
                AutopilotLog.info("do upgrade err :" + e.getMessage());
            }
        }
    }

    /**
     * Removes every stored topic for which RemoteConfig returns an empty object, then saves the
     * smaller map.
     */
    private void pruneTopics() {
        for (Map.Entry<String, JsonObject> entry : topics.entrySet()) {
            if (remoteConfig.getTopic(entry.getKey()).size() == 0) { //this topic is deleted at the new config file, we clean remove it
                topics.remove(entry.getKey());
            }
        }

        saveConfig();
    }

    /**
     * Decides whether a newly read topic counts as a new case to track. Returns false for null,
     * empty or JSON-null input, for a missing topic_id, for ids starting with "topic-rp", and
     * after any exception. one_time topics need a non-empty case_id and are never compared with
     * the stored copy; other topics count when unknown locally or when their case_id differs.
     */
    final boolean isUpdateNeeded(JsonObject aaa) {
        try {
            //aaa: the new config;
            if (aaa == null || aaa.isJsonNull() || aaa.size() == 0) {
                return false;
            } else if (aaa.get("topic_id") == null) {
                return false;
            }

            // discard the topics which begin with "topic-rp".
            final String topic_id = aaa.get("topic_id").getAsString();
            if (!TextUtils.isEmpty(topic_id) && topic_id.startsWith("topic-rp")) {
                return false;
            }

            // A one_time topic without a non-empty case_id falls through to the final return
            // false.
            if (aaa.has("topic_type") && aaa.get("topic_type").getAsString().equals("one_time")) {
                if (aaa.has("case_id") && !TextUtils.isEmpty(aaa.get("case_id").getAsString())) {
                    return true;
                }
            } else {
                //bbb is current config;
                JsonElement bbb = topics.get(aaa.get("topic_id").getAsString());

                if (bbb == null || bbb.isJsonNull()) { // also a new topic
                    return true;
                } else {
                    String aaaCaseId = aaa.get("case_id") != null ? aaa.get("case_id").getAsString() : "";
                    JsonObject bbbAsJsonObject = bbb.getAsJsonObject();
                    String bbbCaseId = bbbAsJsonObject.get("case_id") != null ? bbbAsJsonObject.get("case_id").getAsString() : "";

                    // A missing case_id counts as "": stored "c1" against new "c2" gives true, and
                    // both missing gives "" against "", which is false.
                    return !TextUtils.equals(aaaCaseId, bbbCaseId);
                }
            }

        } catch (Exception e) {
            AutopilotLog.error(context, "check isUpdateCoonfig err occur : " + e.toString());
        }

        return false;
    }

    /**
     * Collects the case_id elements of stored topics whose topic_type is one_day; topics with no
     * topic_type or case_id are skipped, and an exception ends the scan, returning what was
     * gathered so far.
     */
    final JsonArray getOneDayCaseIds() {
        JsonArray cases = new JsonArray();
        if (!topics.isEmpty()) {
            try {
                for (Map.Entry<String, JsonObject> entry : topics.entrySet()) {
                    JsonObject topic = entry.getValue();
                    if (topic == null) {
                        continue;
                    }

                    if (topic.get("topic_type") == null) {
                        continue;
                    }

                    if (TextUtils.equals("one_day", topic.get("topic_type").getAsString())) {
                        if (topic.has("case_id")) {
                            cases.add(topic.get("case_id"));

                        }

                    }

                }
            } catch (Exception e) {
            }
        }
        return cases;
    }

    /**
     * Resolves which topic JSON applies, queues the map update, and returns
     * variations[variationName]; returns null if the variation is absent or on any exception,
     * which is logged.
     */
    private JsonObject getVariationJson(final String topicID, String variationName) {
        try {
            //try get config from remote json
            JsonObject topicConfig = RemoteConfig.InstanceHolder.getInstance().getTopic(topicID);

            //AutoPilot Combining for locale topics
            boolean isLanTopic = RemoteConfig.InstanceHolder.getInstance().lanEnabled
                    && isTextRtot(topicConfig)
                    && RemoteConfig.InstanceHolder.getInstance().isLanTopic(topicID);

            // The plain topic is kept only when its case_lan equals the device language. Example:
            // language "fr" with case_lan "en" switches to getLanTopic.
            if (isLanTopic) { // get topic config by different language
                boolean isUseLan = false;
                String lang = NetworkUtils4.getLanguage();
                JsonElement lanNode = topicConfig.get("case_lan");
                if (lanNode != null && !lanNode.isJsonNull()) {
                    isUseLan = TextUtils.equals(lang, lanNode.getAsString());
                }
                if (!isUseLan) { //getValues from config.lan;
                    topicConfig = RemoteConfig.InstanceHolder.getInstance().getLanTopic(topicID);
                }
            } else if (isTextRtot(topicConfig)) {
                topicConfig = RemoteConfig.InstanceHolder.getInstance().getLanTopic(topicID);
            }

            final JsonObject textToTest = topicConfig;

            // Remember the topic as current and track it when its case changed
            MainExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    boolean isNeeded = isUpdateNeeded(textToTest);
                    topics.put(topicID, textToTest);

                    if (isNeeded) {
                        TopicTracker2.InstanceHolder.getInstance().track(context, topicID, "test", null);
                        saveConfig();
                    }

                }
            });

            // getAsJsonObject returns null for an absent member, so a missing variation yields
            // null.
            final JsonObject topicConfigValues = topicConfig.getAsJsonObject("variations");
            JsonObject variationJson = topicConfigValues.getAsJsonObject(variationName);

            return variationJson;
        } catch (Exception e) {
            AutopilotLog.error(context, "getVariationJson err occur, topicID:" + topicID
                    + " variationName:" + variationName
                    + " msg:" + e.toString());
        }

        return null;
    }

    /**
     * Returns the variation's string value. For language topics it first tries per-language text;
     * if none is found it falls back to the shared values. A null variation makes the first member
     * access throw, which is caught, so the result is null.
     */
    public final String getVariationToTestNow(String topicID, String variationName) {
        try {
            JsonObject variationJson = getVariationJson(topicID, variationName);

            if (RemoteConfig.InstanceHolder.getInstance().lanEnabled
                    && RemoteConfig.InstanceHolder.getInstance().isLanTopic(topicID)) {
                String lang = NetworkUtils4.getLanguage();

                String lanValue = null;

                {
                    // Two layouts are read: "langs" maps a language to an array of strings picked
                    // by strategy; otherwise "language" maps a language to a single string.
                    String lanObjStyle = "langs";
                    if (variationJson.has(lanObjStyle)) {
                        JsonObject optLanguage = variationJson.getAsJsonObject(lanObjStyle);
                        if (optLanguage != null) {
                            // A language missing from the map gives null here, leaving lanValue
                            // null and falling back.
                            JsonArray values = optLanguage.getAsJsonArray(lang);
                            if (values != null) {
                                String strategy = getStrategy(variationJson);

                                int len = values.size();
                                JsonElement data = values.get(pickIndex(strategy, len));

                                lanValue = data.getAsString();
                            }
                        }
                    } else {
                        JsonObject optLanguage = variationJson.getAsJsonObject("language");
                        if (optLanguage != null) {
                            JsonElement json = optLanguage.get(lang);
                            if (json != null) {
                                lanValue = json.getAsString();
                            }
                        }
                    }
                }

                if (lanValue != null) {
                    return lanValue;
                }
            }

            JsonArray valueJsonArray = variationJson.getAsJsonArray("values");
            // With a "values" array one element is picked by strategy and must be an object;
            // without it, the variation itself holds "value".
            JsonObject valueJson = valueJsonArray != null ? valueJsonArray.get(pickIndex(getStrategy(variationJson), valueJsonArray.size())).getAsJsonObject() : variationJson;
            return valueJson.get("value").getAsString();
        } catch (Exception e) {
            AutopilotLog.error(context, "getVariationToTestNow err occur, topicID:" + topicID
                    + " variationName:" + variationName
                    + " msg:" + e.toString());
        }

        return null;
    }

    /**
     * A missing strategy becomes "", which pickIndex treats as index 0.
     */
    private static String getStrategy(JsonObject variationJson) {
        JsonElement strategyElement = variationJson.get("strategy");
        return strategyElement == null ? "" : strategyElement.getAsString();
    }

    /**
     * Same pick as getVariationToTestNow without the language step; the chosen entry needs both
     * "value" and "checksum", and if either is missing the exception is caught and null is
     * returned.
     */
    public final AutopilotResource getResourceToTestNow(String topicID, String variationName) {
        try {
            JsonObject variationJson = getVariationJson(topicID, variationName);

            JsonArray valueJsonArray = variationJson.getAsJsonArray("values");
            JsonObject valueJson = valueJsonArray != null ? valueJsonArray.get(pickIndex(getStrategy(variationJson), valueJsonArray.size())).getAsJsonObject() : variationJson;

            String url = valueJson.get("value").getAsString();
            String checksum = valueJson.get("checksum").getAsString();
            return new AutopilotResource(url, checksum);
        } catch (Exception e) {
            AutopilotLog.error(context, "getVariationResource err occur, topicID:" + topicID
                    + " variationName:" + variationName
                    + " msg:" + e.toString());
        }

        return null;
    }

    /**
     * "random" picks uniformly from 0 to len-1, e.g. len 3 and random 0.7 give 2; "sole" and any
     * other strategy give 0. With len 0 the caller's get(0) throws and is caught there.
     */
    private static int pickIndex(String strategy, int len) {
        int index;

        switch (strategy) {
            case "random":
                index = (int) (Math.random() * len);
                break;

            case "sole":
            default:
                index = 0;
                break;
        }

        return index;
    }

    /**
     * Builds a Bundle of typed members from the variation. members_type maps member names to
     * "boolean", "double", "string" or "url"; other types are skipped. On an exception the Bundle
     * keeps the members already added, and a missing variation gives an empty Bundle.
     */
    public final Bundle getVariationBundle(String topicID, String variationName) {
        Bundle retBundle = new Bundle();
        try {
            JsonObject variationJson = getVariationJson(topicID, variationName);
            if (variationJson != null) {
                JsonObject membersType = variationJson.getAsJsonObject("members_type");
                if (membersType == null) {
                    // The fallback holds the member map as a JSON string, which is parsed into an
                    // object.
                    String diff = variationJson.get("member_type").getAsString();
                    membersType = new JsonParser().parse(diff).getAsJsonObject();
                }
                if (membersType == null) {
                    AutopilotLog.error(context, "getVariationToTestNow err occur, topicID:" + topicID
                            + " variationName:" + variationName
                            + " msg: node \"members_type\" is missing");
                } else {
                    // Array layout: the picked element maps each member to an object with a
                    // "value" field, e.g. {"title":{"value":"Hi"}}.
                    JsonArray jsonArray = variationJson.getAsJsonArray("values");
                    JsonObject values;
                    if (jsonArray != null) {
                        String strategy = getStrategy(variationJson);
                        values = jsonArray.get(pickIndex(strategy, jsonArray.size())).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> ooo : membersType.entrySet()) {
                            String type = ooo.getValue().getAsString();

                            JsonElement eValue = values.getAsJsonObject(ooo.getKey()).get("value");

                            switch (type) {
                                case "boolean":
                                    retBundle.putBoolean(ooo.getKey(), eValue.getAsBoolean());
                                    break;
                                case "double":
                                    retBundle.putDouble(ooo.getKey(), eValue.getAsDouble());
                                    break;
                                case "string":
                                case "url":
                                    retBundle.putString(ooo.getKey(), eValue.getAsString());
                                    break;
                            }
                        }
                    } else {
                        // Flat layout: "value" is a JSON string parsed into a map of plain values,
                        // e.g. {"title":"Hi"}.
                        String diff = variationJson.get("value").getAsString();
                        values = new JsonParser().parse(diff).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> ooo : membersType.entrySet()) {
                            String type = ooo.getValue().getAsString();

                            JsonElement eValue = values.get(ooo.getKey());

                            switch (type) {
                                case "boolean":
                                    retBundle.putBoolean(ooo.getKey(), eValue.getAsBoolean());
                                    break;
                                case "double":
                                    retBundle.putDouble(ooo.getKey(), eValue.getAsDouble());
                                    break;
                                case "string":
                                case "url":
                                    retBundle.putString(ooo.getKey(), eValue.getAsString());
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AutopilotLog.error(context, "getVariationToTestNow err occur, topicID:" + topicID
                    + " variationName:" + variationName
                    + " msg:" + e.toString());
        }

        return retBundle;
    }

    /**
     * A stored topic without topic_type is skipped. The reload is posted after the clearing task.
     */
    final void clearOneDayCases() {
        // Removes case_id in place from stored one_day topics and saves; nothing is saved when the
        // map is empty, and errors are ignored.
        MainExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!topics.isEmpty()) {
                        for (Map.Entry<String, JsonObject> entry : topics.entrySet()) {
                            JsonObject topic = entry.getValue();
                            if (topic.get("topic_type") != null && topic.get("topic_type").getAsString().equals("one_day")) {
                                if (topic.has("case_id")) {
                                    topic.remove("case_id");
                                }
                            }
                        }
                        saveConfig();
                    }
                } catch (Exception e) {
                }
            }
        });

        final RemoteConfig rc = remoteConfig;
        // The reload is queued on the same executor, after the clearing task.
        MainExecutor.getInstance().post(new ReloadTask(rc));
    }

    /**
     * True only when a non-null entry is stored; ConcurrentHashMap rejects a null key by throwing,
     * which is caught here and gives false.
     */
    public final boolean hasTopic(String topicID) {
        try {
            if (!topics.isEmpty() && topics.get(topicID) != null) {
                return true;
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Serializes the map through a Gson round trip into {"topics": {topic_id: topic}}, the shape
     * init reads back; a failure is logged and the file is left as it was.
     */
    public final void saveConfig() {
        MainExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject GsonJson = new JsonObject();

                    Gson gson = new Gson();
                    ConcurrentHashMap<String, JsonObject> map = topics;
                    JsonElement tmp = gson.fromJson((new Gson()).toJson(map), JsonObject.class);

                    GsonJson.add("topics", tmp);

                    JsonUtils.saveJson(GsonJson, configPath);

                    FetchEventLogger.log("Autopilot-Current- ", "Current Save Success");
                } catch (Exception e) {
                    FetchEventLogger.log("Autopilot-Current- ", "Current Save faille");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A missing or JSON-null case_type counts as "" and so returns false.
     */
    private static boolean isTextRtot(JsonObject config) {
        JsonElement element = config.get("case_type");
        String name;
        if (element == null || element.isJsonNull()) {
            name = "";
        } else {
            name = element.getAsString();
        }
        return TextUtils.equals(name, "text_rtot");
    }

    /**
     * Eager singleton created when this holder class loads; the private constructor leaves this as
     * the only instance.
     */
    public static final class InstanceHolder {
        private static final AutopilotConfigManager INSTANCE = new AutopilotConfigManager();

        public static AutopilotConfigManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

}
