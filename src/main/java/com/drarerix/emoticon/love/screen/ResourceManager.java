package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the resources of ads into the cache (one file per url) on its own threads; a cached
 * url is done at once. Callbacks run on the download thread; requests of a tag can be cancelled.
 */
public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "AcbAdsResource");
        t.setDaemon(true);
        return t;
    });
    private final List<ResourceRequest2> pending = new ArrayList<>();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    static File cacheFileOf(Context context, String url) {
        File dir = new File(context.getCacheDir(), "acb_ads_res");
        dir.mkdirs();
        return new File(dir, KeyHasher.hash(url));
    }

    public void enqueue(final ResourceRequest2 request, boolean highPriority) {
        synchronized (pending) {
            pending.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AdError error = request.cancelled ? null : download(request);
                synchronized (pending) {
                    pending.remove(request);
                }
                if (request.cancelled || request.callback == null) {
                    return;
                }
                if (error == null) {
                    request.callback.onSuccess();
                } else {
                    request.callback.onFailure(error);
                }
            }
        });
    }

    public void cancel(String tag) {
        synchronized (pending) {
            for (ResourceRequest2 r : pending) {
                if (tag != null && tag.equals(r.tag)) {
                    r.cancelled = true;
                }
            }
        }
    }

    private static AdError download(ResourceRequest2 request) {
        if (request.file.exists() && request.file.length() > 0) {
            return null;
        }
        File tmp = new File(request.file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return AdError.create(21, "resource status " + code);
            }
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (request.cancelled) {
                        return null;
                    }
                    out.write(buf, 0, n);
                }
            }
            return tmp.renameTo(request.file) ? null : AdError.create(21, "cannot keep resource");
        } catch (Exception e) {
            return AdError.create(21, "resource failed: " + e);
        } finally {
            tmp.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
