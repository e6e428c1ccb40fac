/*
 * Singleton that fetches per-task content from a remote service once per session and serves it by
 * task name. On session start it compares a random value with a remote-config percentage. If the
 * session is picked and at least one task is configured, it cancels any pending fetch, clears the
 * stored content and sends a GET with app, platform, country, version and the configured task
 * names. Valid reply entries go into a concurrent map keyed by task, and a finished event is
 * posted after success or failure. Session end clears the map; reportEvent and getTaskContentData
 * read it.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RtotManager {
    /**
     * Created eagerly when the class loads, and that is also when the constructor registers the
     * two session observers.
     */
    private static final RtotManager sInstance = new RtotManager();
    private static final String baseUrl = "http://rtot.backend.example/rtot/";
    /**
     * Written by the response callback and the session handlers, and read by the static accessors;
     * if a reply repeats a task name, the last entry wins.
     */
    final Map<String, TaskContent> taskContents = new ConcurrentHashMap<>();

    /**
     * Only one fetch is tracked; each new session start cancels the previous request before
     * sending another.
     */
    private HttpRequest2 currentRequest;

    private RtotManager() {
        // Session start
        EventBus.addObserver("hs.diverse.session.SESSION_START", new ResultListener() {

            @Override
            public final void onResult(String eventName, ScreenResult result) {
                // Any exception from the config reads or request setup is swallowed, so the
                // session just has no fetch.
                try {
                    // Example: with RequestPercentage set to 30, only sessions whose random value
                    // is below 30 fetch.
                    final int randomValue = RemoteConfig.getRandomValue();
                    final int requestPercentage = RemoteConfig.getInt(0, "libRtot", "RequestPercentage");
                    final List<?> configTaskList = RemoteConfig.getList("libRtot", "Tasks");

                    if (DebugFlags.isEnabled()) {
                        configTaskList.size();
                    }
                    if ((randomValue < requestPercentage) && configTaskList.size() > 0) {
                        if (currentRequest != null) {
                            currentRequest.cancel();
                            currentRequest = null;
                        }
                        final JSONObject params = buildRequestParams();
                        if (DebugFlags.isEnabled()) {
                            params.toString();
                        }

                        // Cleared before the request, so until the reply arrives
                        // getTaskContentData returns an empty object and reportEvent sends
                        // nothing.
                        clearTaskContents();

                        currentRequest = new HttpRequest2(baseUrl + "get", Http.HttpMethod.GET, params);
                        currentRequest.setCallback(new HttpRequest.ResponseCallback() {
                            @Override
                            public final void onSuccess(final HttpRequest request) {
                                if (DebugFlags.isEnabled()) {
                                    request.getResponseJson();
                                }

                                // A reply counts only when the request succeeded and its meta
                                // object has code 200. Otherwise nothing is stored, but the
                                // finished event is still posted.
                                boolean istrue = false;

                                if (request.isSuccess()) {
                                    JSONObject responseJson = request.getResponseJson();

                                    if (responseJson != null) {
                                        JSONObject jsonObject = responseJson.optJSONObject("meta");
                                        if (jsonObject != null && jsonObject.optInt("code") == 200) {
                                            istrue = true;
                                        }
                                    }
                                }

                                if (istrue) {
                                    JSONArray data = request.getResponseJson().optJSONArray("data");
                                    TaskContent taskContent;
                                    String response_task;
                                    String testId;
                                    JSONObject contentData;
                                    String contentId;
                                    if (data != null) {
                                        int index;
                                        for (index = 0; index < data.length(); ++index) {
                                            JSONObject item = data.optJSONObject(index);
                                            if (item != null) {
                                                response_task = item.optString("task");
                                                testId = item.optString("test_id");
                                                contentData = item.optJSONObject("content");
                                                // An entry is kept only when its task and test_id
                                                // are non-empty and it has a content object with a
                                                // non-empty content_id. Other entries are skipped
                                                // without affecting the rest.
                                                if (!TextUtils.isEmpty(response_task) &&
                                                        !TextUtils.isEmpty(testId) &&
                                                        contentData != null) {
                                                    contentId = contentData.optString("content_id");

                                                    if (!TextUtils.isEmpty(contentId)) {
                                                        taskContent = new TaskContent(response_task, testId, contentId, contentData);
                                                        taskContents.put(response_task, taskContent);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Posted after every reply, so listeners of this event run whether
                                // or not anything was stored.
                                EventBus.post("rtot_get_task_content_finished");
                            }

                            @Override
                            public final void onFailure(final HttpRequest request, final StatusError error) {
                                EventBus.post("rtot_get_task_content_finished");
                                if (DebugFlags.isEnabled()) {
                                    error.toString();
                                }
                            }
                        });
                        currentRequest.execute();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // Session end
        EventBus.addObserver("hs.diverse.session.SESSION_END", new ResultListener() {
            @Override
            public final void onResult(final String eventName, final ScreenResult result) {
                // Content lives only as long as the session that fetched it.
                clearTaskContents();
            }
        });
    }

    public static RtotManager getInstance() {
        return sInstance;
    }

    /**
     * Shared fields of every request; a JSONException leaves whatever fields were put before it.
     */
    private static JSONObject createBaseParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("app_id", RemoteConfig.getInt(0, "libCommons", "AppID"));
            params.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private TaskContent getTaskContent(final String taskName) {
        return this.taskContents != null ? this.taskContents.get(taskName) : null;
    }

    /**
     * Example body: app_id, platform "android", country, version, and capacity ["TaskA","TaskB"]
     * when those two tasks are configured. Capacity is left out when the task list is empty.
     */
    private static JSONObject buildRequestParams() {
        JSONObject params = createBaseParams();

        try {
            params.put("country", DeviceInfo.getInstance().getCountryCode());
            params.put("version", AppVersionInfo.getVersionName());

            final JSONArray capacity = new JSONArray();
            // The list elements must be Strings, or the loop throws ClassCastException, which the
            // session handler then swallows.
            for (String task : (List<String>) (List) RemoteConfig.getList("libRtot", "Tasks")) {
                capacity.put(task);
            }

            if (capacity.length() > 0) {
                params.put("capacity", capacity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private void clearTaskContents() {
        if (DebugFlags.isEnabled()) {
            this.taskContents.size();
        }

        this.taskContents.clear();
    }

    /**
     * Sends one action report for a task, only when content for that task is stored, echoing the
     * stored task, test_id and content_id. The request is built on the calling thread but executed
     * through a Handler on the main looper.
     */
    public static void reportEvent(String taskName, String eventType) {
        TaskContent content = sInstance.getTaskContent(taskName);
        if (content != null) {
            JSONObject params = createBaseParams();

            try {
                params.put("task", content.task);
                params.put("test_id", content.testId);
                params.put("content_id", content.contentId);
                params.put("action", eventType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (DebugFlags.isEnabled()) {
                params.toString();
            }

            final HttpRequest2 request = new HttpRequest2(baseUrl + "event", Http.HttpMethod.GET, params);
            new Handler(MainApplication.getAppContext().getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    request.execute();
                }
            });
        }
    }

    /**
     * Never returns null. With no stored entry, the caller gets a new empty JSONObject; otherwise
     * it gets the object held by the stored entry, so any changes the caller makes show up in
     * later calls.
     */
    public static JSONObject getTaskContentData(String taskName) {
        TaskContent content = sInstance.getTaskContent(taskName);
        JSONObject contentJson = null;
        if (content != null) {
            contentJson = content.content;
        }
        return contentJson == null ? new JSONObject() : contentJson;
    }
}
