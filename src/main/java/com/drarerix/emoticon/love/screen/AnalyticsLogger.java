/*
 * Static helpers that all end in the Map-taking logEvent. The overloads decide whether the event
 * is also sent to Analytics and to Firebase, and the varargs forms first pair their strings into
 * keys and values. No event is sent unless LauncherApplication.isLoggingEnabled() returns true.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

// 分析日志记录器
public class AnalyticsLogger {
    /**
     * Null until the first event sent with logToFirebase, then reused for every later Firebase
     * event.
     */
    private static FirebaseAnalytics analytics;  // Firebase分析实例
    private static final String TAG = AnalyticsLogger.class.getSimpleName();  // 标签

    // 记录事件
    public static void logEvent(String event) {
        logEvent(event, false);
    }

    // 记录事件,可选择是否同时上报到 Analytics
    public static void logEvent(String event, boolean logToAnalytics) {
        logEvent(event, logToAnalytics, false, new HashMap<>());
    }

    // 记录事件并同时上报到 Analytics 和 Firebase
    public static void logEventFull(String event) {
        // This sends to both Analytics and Firebase, while the Map form of logEventFull sends to
        // Analytics only.
        logEvent(event, true, true, new HashMap<>());
    }

    // 记录带参数的事件
    public static void logEvent(String event, String... params) {
        logEvent(event, false, false, params);
    }

    // 记录带参数的事件,可选择是否同时上报到 Analytics
    public static void logEvent(String event, boolean logToAnalytics, String... params) {
        logEvent(event, logToAnalytics, false, params);
    }

    // 记录带参数的事件,可选择是否同时上报到 Analytics 和 Firebase
    public static void logEvent(String event, boolean logToAnalytics, boolean logToFirebase, String... params) {
        Map<String, String> paramMap = new HashMap<>();
        
        // 将键值对参数转换为Map,多出的最后一个参数被忽略
        if (params != null) {
            // For params {"a","1","b"}, len drops from 3 to 2, so only a=1 is stored. A repeated
            // key keeps its later value, because HashMap.put overwrites.
            int len = params.length;
            if (len % 2 != 0) {
                len -= 1;
            }

            for (int i = 0; i < len; i += 2) {
                paramMap.put(params[i], params[i + 1]);
            }
        }

        logEvent(event, logToAnalytics, logToFirebase, paramMap);
    }

    // 记录事件(Map参数)
    public static void logEvent(String event, Map<String, String> params) {
        logEvent(event, false, false, params);
    }

    // 记录事件(Map参数)并同时上报到 Analytics
    public static void logEventFull(String event, Map<String, String> params) {
        // This sends to Analytics but not to Firebase, unlike the one-argument logEventFull.
        logEvent(event, true, false, params);
    }

    // 记录事件(Map参数),可选择是否同时上报到 Analytics 和 Firebase
    public static void logEvent(String event, boolean logToAnalytics, boolean logToFirebase, Map<String, String> params) {
        // 检查是否启用日志
        if (LauncherApplication.isLoggingEnabled()) {
            // 创建分析事件并添加参数
            AnalyticsEvent analyticsEvent = new AnalyticsEvent(event);
            // A null map throws here, so every caller must pass a non-null map, even an empty one.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                analyticsEvent.put(entry.getKey(), entry.getValue());
            }

            // 发送事件
            AnalyticsClient.getInstance().log(analyticsEvent);

            // 如果需要,也发送到Analytics
            if (logToAnalytics) {
                Analytics.logEvent(event, params);
            }

            // 如果需要,也发送到Firebase
            if (logToFirebase) {
                if (analytics == null) {
                    // Created lazily from the application context on first use.
                    analytics = FirebaseAnalytics.getInstance(MainApplication.getAppContext());
                }
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                analytics.logEvent(event, bundle);
            }
        }
    }
}
