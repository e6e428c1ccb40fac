package com.drarerix.emoticon.love.screen;

import android.os.Build;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's feedback to the app's server: a JSON POST to Domain + "/app" + AppID +
 * "/feedback" of the libCommons config (like the weather queries), off the main thread, with the
 * app and device it came from.
 */
public final class FeedbackSender {

    private FeedbackSender() {
    }

    /**
     * Returns the thread that sends, or null when the server is not configured.
     */
    public static Thread send(Map<String, String> values) {
        String domain = RemoteConfig.getString("", "libCommons", "Domain");
        String appId = RemoteConfig.getString("", "libCommons", "AppID");
        if (domain.isEmpty() || appId.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> e : values.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
            json.put("app_id", appId);
            json.put("bundle_id", AppContext.getAppContext().getPackageName());
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("device_model", Build.MODEL);
            json.put("request_ts", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        final String url = domain + "/app" + appId + "/feedback";
        final byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        Thread thread = new Thread(() -> post(url, body), "feedback");
        thread.start();
        return thread;
    }

    private static void post(String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            connection.getResponseCode();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
