package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The AdCaffe client's HTTP queue: requests (松) run on its threads, try again as their retry
 * policy allows, and their results come back on the main thread.
 */
public final class gu {
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "AdCaffeHttp");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Adds request to the queue. */
    public <T> gt<T> 松(final gt<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ha error = null;
                T result = null;
                for (int attempt = 0; attempt <= Math.max(0, request.retryPolicy.maxRetries) && !request.cancelled; attempt++) {
                    try {
                        result = request.parse(fetch(request));
                        error = null;
                        break;
                    } catch (ha e) {
                        error = e;
                    } catch (Exception e) {
                        error = new ha(e);
                    }
                }
                if (request.cancelled) {
                    return;
                }
                final T r = result;
                final ha err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) {
                            request.deliverResponse(r);
                        } else {
                            request.deliverError(err);
                        }
                    }
                });
            }
        });
        return request;
    }

    private static byte[] fetch(gt<?> request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(request.retryPolicy.timeoutMs);
            conn.setReadTimeout(request.retryPolicy.timeoutMs);
            for (Map.Entry<String, String> h : request.宇().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
            if (code < 200 || code >= 300) {
                throw new ha("status " + code, new ha.Answer(code, out.toByteArray()));
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
