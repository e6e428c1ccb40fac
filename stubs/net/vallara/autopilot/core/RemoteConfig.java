/*
 * Stand-in for the autopilot SDK's remote config (the SDK is the maker's outside code; its test
 * server is not rebuilt). It holds the A/B test topics, each by its topic_id: those of the config
 * kept in files/autopilot/remote_config.json, which starts as the config file that the app names
 * (AutopilotSettings.configFileName, the asset "NAME.json" when the app ships one), and takes in
 * what each config fetch brings. The fetch asks the server whose address (ending in "/") the
 * preference "autopilot_server_url" of the SDK's store PREFS_AUTO_PILOT gives; with none it fails.
 *
 * The config: {"json_id": ..., "topics": {TOPIC_ID: topic}, "lan": {"topics": {TOPIC_ID: topic}}},
 * "lan" holding the topics whose texts differ by language. A fetch's data has the same "topics"
 * and "json_id", and the language topics under "lan_topics".
 */
package net.vallara.autopilot.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.AutopilotDownloader;
import com.drarerix.emoticon.love.screen.AutopilotSettings;
import com.drarerix.emoticon.love.screen.JsonUtils;
import com.drarerix.emoticon.love.screen.NetworkMonitor;
import com.drarerix.emoticon.love.screen.NetworkUtils4;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public final class RemoteConfig {
    public Context context;
    /** A delayed refresh is queued (DelayedRefreshTask). */
    public boolean refreshScheduled;
    /** A config fetch was started and has not ended. */
    public volatile boolean downloading;
    /** The config holds language topics. */
    public volatile boolean lanEnabled;
    /** Waits for the network to come back after a fetch found none. */
    public BroadcastReceiver networkReceiver;
    public AutopilotDownloader downloader;

    /** Replaced whole on each change, so that readers on other threads see one version. */
    private volatile JsonObject config = new JsonObject();

    private RemoteConfig() {
    }

    /**
     * Loads the config, once per application context. The downloader (and its thread) is made by
     * the first fetch, RefreshTask.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (app == this.context) {
            return;
        }
        this.context = app;
        refreshScheduled = false;
        downloading = false;
        setConfig(load(app));
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (NetworkUtils4.isNetworkConnected(c)) {
                    c.unregisterReceiver(this);
                    NetworkMonitor.getInstance().notifyNetworkChanged();
                } else {
                    NetworkMonitor.getInstance().notifyStateChanged();
                }
            }
        };
    }

    private static String configPath(Context context) {
        return context.getFilesDir() + "/autopilot/remote_config.json";
    }

    private static JsonObject load(Context context) {
        if (new File(configPath(context)).exists()) {
            return JsonUtils.readJson(configPath(context));
        }
        try (InputStream in = context.getAssets().open(AutopilotSettings.configFileName + ".json")) {
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private void setConfig(JsonObject newConfig) {
        config = newConfig;
        lanEnabled = newConfig.has("lan");
    }

    /** Takes in a fetch's data, topic by topic, and keeps the result. */
    public synchronized void update(JsonObject data) {
        JsonObject next = config.deepCopy();
        merge(next, "topics", data.getAsJsonObject("topics"));
        if (data.has("lan_topics")) {
            JsonObject lan = next.has("lan") ? next.getAsJsonObject("lan") : new JsonObject();
            merge(lan, "topics", data.getAsJsonObject("lan_topics"));
            next.add("lan", lan);
        }
        if (data.has("json_id")) {
            next.add("json_id", data.get("json_id"));
        }
        setConfig(next);
        JsonUtils.saveJson(next, configPath(context));
    }

    private static void merge(JsonObject parent, String name, JsonObject topics) {
        if (topics == null) {
            return;
        }
        JsonObject target = parent.has(name) ? parent.getAsJsonObject(name) : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : topics.entrySet()) {
            target.add(entry.getKey(), entry.getValue());
        }
        parent.add(name, target);
    }

    /** All topics, by topic_id; null when the config has none. */
    public JsonObject getTopics() {
        return config.getAsJsonObject("topics");
    }

    private static JsonObject find(JsonObject topics, String topicId) {
        JsonElement topic = topics == null ? null : topics.get(topicId);
        return topic instanceof JsonObject ? (JsonObject) topic : new JsonObject();
    }

    /** The topic, an empty object when the config has no such topic. */
    public JsonObject getTopic(String topicId) {
        return find(getTopics(), topicId);
    }

    private JsonObject getLanTopics() {
        JsonObject lan = config.getAsJsonObject("lan");
        return lan == null ? null : lan.getAsJsonObject("topics");
    }

    public boolean isLanTopic(String topicId) {
        JsonObject topics = getLanTopics();
        return topics != null && topics.has(topicId);
    }

    /** The language topic, an empty object when there is none. */
    public JsonObject getLanTopic(String topicId) {
        return find(getLanTopics(), topicId);
    }

    public String getJsonId() {
        JsonElement id = config.get("json_id");
        return id == null || id.isJsonNull() ? "" : id.getAsString();
    }

    /** The config server's address, "" when none is set. */
    public String getDownloadUrl(Context context) {
        return context.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE).getString("autopilot_server_url", "");
    }

    public static final class InstanceHolder {
        private static final RemoteConfig INSTANCE = new RemoteConfig();

        public static RemoteConfig getInstance() {
            return INSTANCE;
        }
    }
}
