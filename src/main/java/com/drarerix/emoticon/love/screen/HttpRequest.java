package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP request over HttpURLConnection. execute() runs it on the calling thread and then calls
 * the callback there; start() runs it on a background thread and calls the callback on the main
 * thread. The response body is kept in memory, or written to the output file when one is set.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Told when a request has finished (any status) or failed (no response). */
    public interface ResponseCallback {
        default void onResponse(HttpRequest request) {
            onSuccess(request);
        }

        default void onError(HttpRequest request, StatusError error) {
            onFailure(request, error);
        }

        default void onSuccess(HttpRequest request) {
        }

        default void onFailure(HttpRequest request, StatusError error) {
        }
    }

    protected final String url;
    protected final Http.HttpMethod method;
    private final Map<String, String> requestHeaders = new HashMap<>();
    private byte[] requestBody;
    private int connectTimeout = 15000;
    private int readTimeout = 30000;
    private File outputFile;
    private ResponseCallback callback;
    private volatile boolean cancelled;

    /** The response's status code, -1 before a response. */
    public int statusCode = -1;
    /** The response's headers, by name (the first value of each). */
    public final Map<String, String> headers = new HashMap<>();
    private byte[] responseBody;
    private StatusError error;

    public HttpRequest(String url) {
        this(url, Http.HttpMethod.GET);
    }

    public HttpRequest(String url, Http.HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void setHeaders(Map<String, String> headers) {
        requestHeaders.putAll(headers);
    }

    public void addHeader(String name, String value) {
        requestHeaders.put(name, value);
    }

    public void setBody(String body) {
        requestBody = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    protected void setBody(byte[] body) {
        requestBody = body;
    }

    /** The body goes to file instead of memory. */
    public void setOutputFile(File file) {
        outputFile = file;
    }

    public void saveTo(File file) {
        setOutputFile(file);
    }

    public void setCallback(ResponseCallback responseCallback) {
        callback = responseCallback;
    }

    public void setResponseCallback(ResponseCallback responseCallback) {
        callback = responseCallback;
    }

    public void cancel() {
        cancelled = true;
    }

    public void abort() {
        cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The URL actually requested (subclasses add parameters). */
    protected String requestUrl() {
        return url;
    }

    /** Runs the request on this thread, then tells the callback on this thread. */
    public void execute() {
        perform();
        if (!cancelled) {
            deliver();
        }
    }

    /** Runs the request in the background and tells the callback on the main thread. */
    public void start() {
        executor.execute(() -> {
            perform();
            if (!cancelled) {
                mainHandler.post(() -> {
                    if (!cancelled) {
                        deliver();
                    }
                });
            }
        });
    }

    private void deliver() {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onError(this, error);
        } else {
            callback.onResponse(this);
        }
    }

    private void perform() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl()).openConnection();
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (requestBody != null && method != Http.HttpMethod.GET) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(requestBody);
                }
            }
            statusCode = connection.getResponseCode();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                try (InputStream body = in) {
                    if (outputFile != null && isSuccess()) {
                        try (OutputStream out = new FileOutputStream(outputFile)) {
                            copy(body, out);
                        }
                    } else {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        copy(body, out);
                        responseBody = out.toByteArray();
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            error = new StatusError(statusCode, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** A response came with a 2xx status. */
    public boolean isSuccess() {
        return error == null && statusCode >= 200 && statusCode < 300;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public StatusError getError() {
        return error;
    }

    public String getBody() {
        return responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8);
    }

    public String getResponseString() {
        return getBody();
    }

    /** The body as a JSON object, null when it is not one. */
    public JSONObject getResponseJson() {
        try {
            return new JSONObject(getBody());
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject getJson() {
        return getResponseJson();
    }

    public JSONObject getJsonBody() {
        return getResponseJson();
    }

    public JSONObject getJsonResponse() {
        return getResponseJson();
    }

    public void logResponse() {
        Log.d(TAG, requestUrl() + " -> " + statusCode + " " + getBody());
    }
}
