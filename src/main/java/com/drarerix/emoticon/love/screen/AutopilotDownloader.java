/*
 * Fetches topic cases from the server on its own HandlerThread and reports the outcome to a
 * listener on mainHandler. Message 1 builds the request from RemoteConfig's topics and starts a
 * FetchTask; message 2 cancels the current task. The running flag lets each run report at most
 * once: success and notifyFailure both switch it from true to false, and only the one that
 * succeeds posts. Callers must set running to true before sending message 1, and assign
 * mainHandler and listener, or results are not delivered.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import net.vallara.autopilot.core.RemoteConfig;

public final class AutopilotDownloader {
    /**
     * Bound to the worker thread's looper; messages sent here run the callback built in the
     * constructor.
     */
    Handler workerHandler;
    Handler mainHandler;

    DownloadListener listener;

    AtomicBoolean running = new AtomicBoolean(false);

    Context context;

    /**
     * The latest fetch, kept so that message 2 can cancel it.
     */
    FetchTask task = null;

    interface DownloadListener {
        void onSuccess(JsonObject bodyJson);

        void onFailure(FetchError error);
    }

    public AutopilotDownloader(Context context) {
        // The application context is stored so this long-lived object does not hold an Activity.
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("AutoPolitDownloadThread");
        thread.start();

        // 1: start a fetch, 2: cancel the running fetch
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        AutopilotLog.info("SafeBox Log:" + System.currentTimeMillis());
                        final String baseUrl = RemoteConfig.InstanceHolder.getInstance().getDownloadUrl(AutopilotDownloader.this.context);
                        // The request goes to the base URL with "get" appended; an empty base
                        // fails with code 0 before any request is made.
                        final String url = baseUrl + "get";
                        AutopilotLog.logDebug("downloadConfig url:" + url);
                        if (TextUtils.isEmpty(baseUrl)) {
                            AutopilotLog.info("getRemoteDownloadUrl is Empty:" + url);

                            AutopilotDownloader.this.notifyFailure(new FetchError(0, "RemoteDownloadUrl is Empty"));
                            return false;
                        }
                        JSONObject requestJson;

                        try {
                            JsonObject js = buildRequestJson();
                            // A null request means there are no topics to ask for; the handler
                            // returns without any callback and running stays true.
                            if (js == null) {
                                return false;
                            }
                            // Converted to org.json because FetchTask takes a JSONObject; a build
                            // or parse error reports code -1.
                            requestJson = new JSONObject(js.toString());
                        } catch (Exception e) {
                            AutopilotLog.info("ConfigMgr.err:" + e.getMessage());

                            AutopilotDownloader.this.notifyFailure(new FetchError(-1, "createServerApiRequestJson err:" + e.getMessage()));

                            return false;
                        }

                        if (AutopilotLog.debugEnabled) {
                            AutopilotLog.info("DownloadConfig request Json:" + JsonUtils.formatJson(requestJson.toString()));
                        }

                        PublisherData publisherData = PrefsUtils.getPublisherData(AutopilotDownloader.this.context);
                        AutopilotLog.info("PrefsUtils.hasInitialized():" + PrefsUtils.hasInitialized(AutopilotDownloader.this.context)
                                + " publisherData.isDefault():" + publisherData.isDefault
                                + " PrefsUtils.hasGotDataFromServerCount():" + PrefsUtils.getServerDataCount(AutopilotDownloader.this.context));

                        FetchEventLogger.log("Autopilot-Fetch-Request", "Request - " + url + "\n" + JsonUtils.formatJson(requestJson.toString()));

                        task = new FetchTask(AutopilotDownloader.this.context, url, Http.HttpMethod.POST, requestJson);
                        task.listener = new FetchTask.FetchTaskListener() {
                            @Override
                            public void onSuccess(JsonObject bodyJson) {
                                FetchEventLogger.log("Autopilot-Fetch-Response", "Success\n" + JsonUtils.formatJson(bodyJson.toString()));

                                AutopilotLog.logDebug("Download task onConnectionSuccess!");
                                try {
                                    if (AutopilotLog.debugEnabled) {
                                        AutopilotLog.info("Download task bodyJson:" + JsonUtils.formatJson(bodyJson));
                                    }

                                    // Only a body with a "data" object counts as a result;
                                    // otherwise nothing is reported and running stays true.
                                    final JsonObject asJsonObject = bodyJson.getAsJsonObject("data");
                                    if (asJsonObject != null) {
                                        PrefsUtils.markDataReceived(AutopilotDownloader.this.context);

                                        AutopilotLog.info("SafeBox Log:" + System.currentTimeMillis());
                                        // Delivered on mainHandler, and only if no cancellation or
                                        // failure has already cleared running.
                                        if (running.compareAndSet(true, false)) {
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (listener != null) {
                                                        listener.onSuccess(asJsonObject);
                                                    }
                                                }
                                            });
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(FetchError error) {
                                FetchEventLogger.log("Autopilot-Fetch-Response", "Failed - " + error);

                                notifyFailure(error);
                            }
                        };
                        task.start();

                        break;

                    case 2:
                        if (task != null) {
                            task.cancel();
                        }

                        break;
                }

                return false;
            }
        };
        // The callback always returns false, which lets the Handler's own handleMessage run after
        // it.
        workerHandler = new Handler(thread.getLooper(), callback);
    }

    /**
     * Splits RemoteConfig's topics into language topics (lan_topics) and the rest (capacity), and
     * records each topic's current case in scene as topic_id to case_id. Returns null when both
     * lists are empty. Example: a limited user with a one_day topic A at case c1 leaves A out of
     * capacity but still sends scene {"A":"c1"}.
     */
    final JsonObject buildRequestJson() {
        JsonArray topicArray = new JsonArray();
        JsonObject scene = new JsonObject();
        JsonArray lans = new JsonArray();
        JsonObject topics = RemoteConfig.InstanceHolder.getInstance().getTopics();

        if (topics != null) {
            boolean limitedUser = PrefsUtils.isLimitedUser(context);
            Iterator<Map.Entry<String, JsonElement>> iterator = topics.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = iterator.next();
                final String ii = entry.getKey();
                JsonObject jj = entry.getValue().getAsJsonObject();
                if (RemoteConfig.InstanceHolder.getInstance().lanEnabled && RemoteConfig.InstanceHolder.getInstance().isLanTopic(ii)) {
                    lans.add(ii);
                } else {
                    // Non-language topics must carry topic_type; without it this throws, and the
                    // caller reports a -1 failure.
                    boolean isOneTime = TextUtils.equals("one_time", jj.get("topic_type").getAsString());

                    // A limited user skips topics that already have a case, unless they are one_time
                    if (!(limitedUser && !isOneTime && jj.has("case_id"))) {
                        topicArray.add(ii);
                    }
                }

                if (jj.has("case_id")) {
                    scene.add(jj.get("topic_id").getAsString(), jj.get("case_id"));
                }
            }
        }

        if (topicArray.size() <= 0 && lans.size() <= 0) {
            return null;
        }

        JsonObject requestJson = JsonUtils.createBaseJson(context);
        requestJson.addProperty("json_id", RemoteConfig.InstanceHolder.getInstance().getJsonId());
        requestJson.addProperty("is_install_day", PrefsUtils.isInstallDay(context));
        requestJson.addProperty("ap_segment", PrefsUtils.getApSegment(context));

        if (topicArray.size() > 0) {
            requestJson.add("capacity", topicArray);
        }

        requestJson.add("scene", scene);

        //AutoPilot Combining LAN
        if (lans.size() > 0) {
            requestJson.add("lan_topics", lans);
        }

        return requestJson;
    }

    final void notifyFailure(final FetchError error) {
        // Reports only if this run has not already ended; the listener runs later on the main
        // handler.
        if (running.compareAndSet(true, false)) { // from running to failure
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(error);
                    }
                }
            });
        }
    }

}
