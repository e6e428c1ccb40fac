package com.drarerix.emoticon.love.screen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One call of the feed's HTTP client: the request passes the client's interceptors, then goes
 * out over HttpURLConnection; 松(callback) runs it on the client's threads.
 */
public final class flf {
    private final fld client;
    private final flg request;

    private flf(fld client, flg request) {
        this.client = client;
        this.request = request;
    }

    public static flf 松(fld client, flg request, boolean forWebSocket) {
        return new flf(client, request);
    }

    /** Runs the call later and tells callback how it ended. */
    public void 松(final fkm callback) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                fli response;
                try {
                    response = proceed(0, request);
                } catch (IOException e) {
                    callback.松(e);
                    return;
                }
                try {
                    callback.松(response);
                } catch (IOException e) {
                    callback.松(e);
                }
            }
        });
    }

    fli proceed(final int index, flg req) throws IOException {
        if (index < client.interceptors.size()) {
            final flg current = req;
            return client.interceptors.get(index).松(new fla.u2bb() {
                @Override
                public flg 松() {
                    return current;
                }

                @Override
                public fli 松(flg next) throws IOException {
                    return proceed(index + 1, next);
                }
            });
        }
        return send(req);
    }

    private fli send(flg req) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(req.url).openConnection();
        try {
            conn.setConnectTimeout(client.connectTimeoutMillis);
            conn.setReadTimeout(client.readTimeoutMillis);
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            for (String[] h : req.headers) {
                conn.addRequestProperty(h[0], h[1]);
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        body.write(buf, 0, n);
                    }
                }
            }
            return new fli(code, conn.getHeaderFields(), body.toByteArray());
        } finally {
            conn.disconnect();
        }
    }
}
