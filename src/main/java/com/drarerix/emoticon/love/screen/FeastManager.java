/*
 * Runs start-up work: loading the content list, uploading cached and sampled events, and reporting
 * active-user and new-user state. Work moves through messages. FeastHandler runs initFeastList on
 * what 1 and reportUserState on what 2, and CallbackHandler relays the outcome to the static
 * feastCallback. After each list outcome, initFeastList posts a result to callbackHandler and then
 * posts what 2 to uiHandler, so user state is always reported after the list. The static uiHandler
 * and feastCallback and the instance context are read without setup checks, and both handlers drop
 * every message while feastCallback is null.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import net.vallara.feast.model.request.FeastListResponse;
import net.vallara.feast.provider.SPProvider;

public class FeastManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile FeastManager instance;
    public static Handler uiHandler;
    public static FeastCallback feastCallback;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first initializes this class, and that thread needs a Looper.
     */
    static Handler callbackHandler = new CallbackHandler();
    public Context context;
    public static InitListener listener;

    private FeastManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static FeastManager getInstance() {
        if (instance == null) {
            synchronized (FeastManager.class) {
                if (instance == null) {
                    instance = new FeastManager();
                }
            }
        }
        return instance;
    }

    public static void enableLogging() {
        FeastConfig.getInstance().loggingEnabled = true;
    }

    public interface InitListener {
        void onFeastInitialize(boolean success);
    }

    static void initLogger() {
        LibLogger.init();
    }

    /**
     * Uploads each entry of the cached-event string set, then replaces the set with an empty one.
     * Entries are cleared even when sampling skips them, and the clearing does not wait for the
     * asynchronous requests to finish.
     */
    static void uploadCachedEvents(final Context context) {
        FeastInit.init();
        // The set is read twice. When it is null, nothing is uploaded or cleared.
        if (SharedPrefs.getStringSet(context, "cached-event") != null) {
            Iterator<String> iterator = SharedPrefs.getStringSet(context, "cached-event").iterator();
            while (iterator.hasNext()) {
                uploadCachedEvent(context, iterator.next());
            }
            SharedPrefs.putHashSet(context, "cached-event", new HashSet<String>());
        }
    }

    private static void uploadCachedEvent(Context context, String string) {
        FeastManager2 feastManager2 = FeastManager2.getInstance();
        int eventRatio = FeastInfoQuery.getEventSampleRatio(context);
        int eventNumber = FeastInfoQuery.getEventSampleNumber(context);
        // eventNumber is a random 0 to 99 drawn when a list arrives, and eventRatio is the
        // sampling rate. For example, with ratio 30, number 12 uploads and number 45 returns
        // early.
        LibLogger.debug("uploadCachedEvent", "eventRatio=" + eventRatio, "eventNumber=" + eventNumber, "string=" + string);
        // Only events inside the sampling ratio are uploaded
        if (eventNumber >= eventRatio) {
            return;
        }
        // Each cached entry is a JSON string turned back into request parameters and sent as a GET
        // to the event path under FeastManager2's base URL.
        Map params = RequestParams.fromJson(string);
        FeastHttpClient.getInstance().get(feastManager2.baseUrl + "/event/api/v1/get_feast_event", params,
                new FeastManager2$3(feastManager2));
    }

    /**
     * Sends feast_active_user when the stored last-active time is on a different day from now,
     * then stores now, so further calls that day send nothing. It then sends feast_new_user while
     * the is_new_user flag is false and sets the flag to true afterwards.
     */
    static void reportUserState(Context context) {
        if (!DateUtils3.isSameDay(Long.valueOf(SharedPrefs.getLong(context, "", "sp_event_last_active_time")), Long.valueOf(DateUtils3.getUtcMillis()))) {
            FeastManager2.getInstance().uploadEvent(0, 0, "feast_active_user", null, null);
            SharedPrefs.putLong(context, "sp_event_last_active_time", DateUtils3.getUtcMillis());
        }
        boolean newUserReported;
        // Only the main process uses the preference store directly. Other processes pass the same
        // name, key and default in a Bundle, so both paths reach one value.
        if (ProcessUtils.isMainProcess(context)) {
            newUserReported = PreferenceStore.getInstance(context, "").getBoolean("is_new_user", false);
        } else {
            // Other processes read the flag through the content provider
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_SPNAME", "");
            bundle.putString("BUNDLE_KEY", "is_new_user");
            bundle.putBoolean("BUNDLE_VALUE", false);
            Bundle result = context.getApplicationContext().getContentResolver()
                    .call(SPProvider.contentUri(context), "METHOD_GET_BOOLEAN", null, bundle);
            // A null reply from the provider counts as false, which makes the new-user event go
            // out.
            newUserReported = result != null && result.getBoolean("METHOD_GET_LONG");
        }
        if (!newUserReported) {
            FeastManager2.getInstance().uploadEvent(0, 0, "feast_new_user", null, null);
            if (ProcessUtils.isMainProcess(context)) {
                PreferenceStore.getInstance(context, "").putBoolean("is_new_user", true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_SPNAME", "");
                bundle.putString("BUNDLE_KEY", "is_new_user");
                bundle.putBoolean("BUNDLE_VALUE", true);
                context.getApplicationContext().getContentResolver()
                        .call(SPProvider.contentUri(context), "METHOD_PUT_BOOLEAN", null, bundle);
            }
        }
    }

    /**
     * Loads the content list from the network or the cache and reports the result through a local
     * callback that posts to both handlers.
     */
    private void initFeastList(final Context context) {
        // Shadows the static field. onSuccess posts what 1, and onFail posts what 2 with the error
        // type in arg1 and the text in obj, so CallbackHandler can rebuild the onFail call.
        final FeastCallback feastCallback = new FeastCallback() {
            @Override
            public void onSuccess() {
                FeastManager.callbackHandler.sendEmptyMessage(1);
                uiHandler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(int errorType, String desc) {
                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = errorType;
                message.obj = desc;
                FeastManager.callbackHandler.sendMessage(message);
                uiHandler.sendEmptyMessage(2);
            }
        };
        FeastManager2.getInstance();
        // refresh_time is in hours with a default of 24. A value of -1 here, or -1 for
        // last_request_time, forces a request.
        int refreshTime = SharedPrefs.getInt(getInstance().context, "refresh_time", 24);
        long lastRequestTime = SharedPrefs.getLong(getInstance().context, "", "last_request_time");
        long utcMillis = DateUtils3.getUtcMillis();
        LibLogger.debug("FeastBeanCached is null = " + (FeastCache.get(getInstance().context, "feast_list_response") == null) + "isCanRequest",
                "refreshTime=" + refreshTime, "lastRequestTime=" + lastRequestTime, "utcMillis=" + utcMillis);
        // With no cached list, FeastManager2's cache is reset before the request below.
        boolean noCachedList = FeastCache.get(getInstance().context, "feast_list_response") == null;
        if (noCachedList) {
            FeastManager2.resetCache();
        }
        // Request a new list when nothing is cached or the refresh interval (in hours) has passed
        if (noCachedList || -1 == refreshTime || -1L == lastRequestTime
                || utcMillis - lastRequestTime > refreshTime * 60L * 60 * 1000) {
            // Example: refreshTime 24 gives a limit of 24 × 3,600,000 = 86,400,000 ms. A request
            // made 25 hours ago is 90,000,000 ms old, which is over the limit, so a new list is
            // fetched. The 60L keeps the product in long arithmetic.
            FeastManager2 feastManager2 = FeastManager2.getInstance();
            FeastRequest.ResponseListener responseListener = new FeastRequest.ResponseListener() {
                @Override
                public void onSuccess(int statusCode, Object result) {
                    FeastListResponse response = (FeastListResponse) result;
                    LibLogger.debug("initFeastList",
                            "onSuccess stauts code=" + statusCode + "; result is null= " + (response == null));
                    // refreshing is true only while the new response is being stored, and onError
                    // also clears it.
                    FeastConfig.getInstance().refreshing = true;
                    FeastConfig.getInstance().setFeastListResponse(response);
                    FeastConfig.getInstance().refreshing = false;
                    // A new sample number is drawn only when the response carries a sampling rate.
                    // The rate must be an integer string, or parseInt throws
                    // NumberFormatException.
                    if (response != null && response.getData() != null && response.getData().getConfig() != null
                            && response.getData().getConfig().getSampling_rate() != null) {
                        FeastConfig.getInstance().setEventNumber(context, (int) (Math.random() * 100.0));
                        FeastConfig.getInstance().setEventRatio(context, Integer.parseInt(response.getData().getConfig().getSampling_rate()));
                        LibLogger.debug("initFeastList", "eventSampleNumber=" + FeastInfoQuery.getEventSampleNumber(context),
                                "eventSampleRatio=" + FeastInfoQuery.getEventSampleRatio(context));
                    }
                    if (feastCallback != null) {
                        feastCallback.onSuccess();
                    }
                    // Reports the list request with the HTTP status code as its value. onError
                    // reports the error code instead.
                    FeastManager2.getInstance().uploadEvent(0, 0, "feast_list_request", String.valueOf(statusCode), null);
                }

                @Override
                public void onError(int errorType, int errorCode, String errorMsg) {
                    FeastConfig.getInstance().refreshing = false;
                    LibLogger.debug("initFeastList", "error", "errorType=" + errorType,
                            "errorCode=" + errorCode, "errorMsg=" + errorMsg);
                    if (feastCallback != null) {
                        feastCallback.onFail(errorType, errorMsg);
                    }
                    FeastManager2.getInstance().uploadEvent(0, 0, "feast_list_request", String.valueOf(errorCode), null);
                }
            };
            // Sends a GET to the list path, with parameters built from the instance context.
            FeastHttpClient.getInstance().get(feastManager2.baseUrl + "/feast/api/v1/get_feast_list",
                    RequestParams.build(getInstance().context), new FeastManager2$1(feastManager2, responseListener));
        } else if ((FeastListResponse) FeastCache.get(context, "feast_list_response") != null) {
            FeastConfig.getInstance().setEventNumber(context, SharedPrefs.getInt(context, "sp_event_event_current_ratio", 0));
            FeastConfig.getInstance().setEventRatio(context, SharedPrefs.getInt(context, "sp_event_event_ratio", 100));
            FeastConfig.getInstance().setFeastListResponse((FeastListResponse) FeastCache.get(context, "feast_list_response"));
            FeastManager2.getInstance().uploadEvent(0, 0, "feast_list_request", "086", null);
            feastCallback.onSuccess();
        } else {
            feastCallback.onFail(3, "FEAST_LIST_RESPONSE = null");
            LibLogger.debug("initFeastList", "error", "FEAST_LIST_RESPONSE = null");
        }
    }

    /**
     * Inner, non-static class, so handleMessage can call initFeastList and use the outer
     * instance's context. It is built from a FeastManager instance with a chosen Looper.
     */
    public final class FeastHandler extends Handler {
        public FeastHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (feastCallback == null || msg == null) {
                return;
            }
            // what 1 is posted by InitTask once the advertising id lookup ends. what 2 follows
            // each list outcome.
            switch (msg.what) {
                case 1:
                    initFeastList(context);
                    break;
                case 2:
                    FeastManager.reportUserState(context);
                    break;
            }
        }
    }

    static final class CallbackHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (feastCallback == null || msg == null) {
                return;
            }
            // Any what other than 1 counts as failure, using the arg1 and obj set by
            // initFeastList's onFail.
            switch (msg.what) {
                case 1:
                    feastCallback.onSuccess();
                    break;
                default:
                    feastCallback.onFail(msg.arg1, (String) msg.obj);
                    break;
            }
        }
    }
}
