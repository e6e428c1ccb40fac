package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads the files of a request (SellingPointRequest) one after the other on a background
 * thread, each to its path through a temporary file, and reports to each item's listener and to
 * the request's listener on the given handler.
 */
public final class Downloader {
    /** Told about a whole request. */
    public interface DownloadListener {
        void onCancel();

        void onComplete();

        void onItemComplete(boolean success, DownloadItem item);
    }

    /** One file: where it comes from and where it is kept. */
    public static class DownloadItem {
        public interface Listener {
            void onStart();

            void onSuccess(DownloadItem item);

            void onProgress(float progress);

            void onFailed(DownloadItem item, String reason);

            void onCancelled(DownloadItem item);
        }

        public final String url;
        public final String path;
        final Listener listener;

        public DownloadItem(String url, String path) {
            this(url, path, null);
        }

        public DownloadItem(String url, String path, Listener listener) {
            this.url = url;
            this.path = path;
            this.listener = listener;
        }
    }

    private static final Downloader instance = new Downloader();
    /**
     * A request's run, as it waits in the download queue (DedupBlockingDeque): a high-priority one
     * goes first; with deduplicate, no more than limit runs of the same key wait at once.
     */
    public static class DownloadTask implements Runnable {
        public boolean highPriority;
        public boolean deduplicate;
        public int limit;
        public String key;
        private final Runnable work;

        DownloadTask(Runnable work) {
            this.work = work;
        }

        @Override
        public void run() {
            work.run();
        }
    }

    private final ExecutorService executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS,
            new DedupBlockingDeque(), r -> {
        Thread t = new Thread(r, "downloader");
        t.setDaemon(true);
        return t;
    });

    private Downloader() {
    }

    public static Downloader getInstance() {
        return instance;
    }

    public void start(final SellingPointRequest request, final Handler handler) {
        request.isRunning = true;
        request.isCancelled = false;
        executor.execute(new DownloadTask(() -> run(request, handler)));
    }

    /** Where a file downloaded into the cache folder dir is kept: its name and extension. */
    private static File cacheFile(String dir, String url) {
        return new File(FeatureFlags.getCacheDir(dir), BitmapUtils.getBaseName(url) + "." + BitmapUtils.getExtension(url));
    }

    public static boolean isDownloaded(String dir, String url) {
        return !android.text.TextUtils.isEmpty(url) && cacheFile(dir, url).isFile();
    }

    /** The downloaded image, decoded; null when it is not there. */
    public static android.graphics.Bitmap getBitmap(String dir, String url) {
        return android.graphics.BitmapFactory.decodeFile(cacheFile(dir, url).getPath());
    }

    /** Stops the request before its next file; its listeners hear of the cancel. */
    public void cancel(SellingPointRequest request) {
        request.isCancelled = true;
    }

    private void run(SellingPointRequest request, Handler handler) {
        for (final DownloadItem item : new ArrayList<>(request.getListeners())) {
            if (request.isCancelled) {
                post(handler, () -> {
                    if (item.listener != null) {
                        item.listener.onCancelled(item);
                    }
                });
                continue;
            }
            post(handler, () -> {
                if (item.listener != null) {
                    item.listener.onStart();
                }
            });
            final String error = fetch(item, handler);
            final DownloadListener type = request.getType();
            post(handler, () -> {
                if (item.listener != null) {
                    if (error == null) {
                        item.listener.onSuccess(item);
                    } else {
                        item.listener.onFailed(item, error);
                    }
                }
                if (type != null) {
                    type.onItemComplete(error == null, item);
                }
            });
        }
        request.isRunning = false;
        final DownloadListener type = request.getType();
        final boolean cancelled = request.isCancelled;
        post(handler, () -> {
            if (type != null) {
                if (cancelled) {
                    type.onCancel();
                } else {
                    type.onComplete();
                }
            }
        });
    }

    /** Null when the file is kept, else why not. */
    private String fetch(final DownloadItem item, Handler handler) {
        File file = new File(item.path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // A temporary file of this thread's own: two requests for one file may run at once.
        File temp = new File(item.path + "." + Thread.currentThread().getId() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(item.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "HTTP " + connection.getResponseCode();
            }
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && item.listener != null) {
                        final float progress = (float) done / total;
                        post(handler, () -> item.listener.onProgress(progress));
                    }
                }
            }
            if (!temp.renameTo(file)) {
                return "cannot keep " + file;
            }
            return null;
        } catch (IOException e) {
            temp.delete();
            return String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void post(Handler handler, Runnable r) {
        if (handler != null) {
            handler.post(r);
        } else {
            r.run();
        }
    }
}
