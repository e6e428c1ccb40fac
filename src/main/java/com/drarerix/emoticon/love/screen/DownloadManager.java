package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads single files over HTTP on background threads, each known by the number
 * PathUtils.indexInPath gives its url and save path, and tells its DownloadCallback of the
 * progress and the end on the main thread.
 */
public final class DownloadManager {
    /** No download of that number runs and its file is not there. */
    public static final int STATE_NONE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_PROGRESS = 3;
    /** The file is downloaded. */
    public static final int STATE_COMPLETED = -3;

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<Integer, DownloadItem.Downloader> running = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "download-manager");
        t.setDaemon(true);
        return t;
    });

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public Builder newTask(String url) {
        return new Builder(url);
    }

    /** Stops the download of that number, if one runs. */
    public void cancel(int id) {
        DownloadItem.Downloader downloader = running.get(id);
        if (downloader != null) {
            downloader.cancelled = true;
        }
    }

    /** STATE_PENDING or STATE_PROGRESS while it runs, STATE_COMPLETED when the file is there, else STATE_NONE. */
    public int queryState(int id, String path) {
        DownloadItem.Downloader downloader = running.get(id);
        if (downloader != null) {
            return downloader.state;
        }
        return path != null && new File(path).isFile() ? STATE_COMPLETED : STATE_NONE;
    }

    public static final class Builder {
        private final String url;
        private String savePath;

        Builder(String url) {
            this.url = url;
        }

        public Builder setSavePath(String path) {
            savePath = path;
            return this;
        }

        public DownloadItem build() {
            return new DownloadItem(url, savePath);
        }
    }

    /** One file to download: its url, its save path and whom to tell. */
    public static final class DownloadItem extends com.drarerix.emoticon.love.screen.Downloader.DownloadItem {
        DownloadCallback callback;

        DownloadItem(String url, String path) {
            super(url, path);
        }

        public int getId() {
            return PathUtils.indexInPath(url, path);
        }

        public DownloadItem setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Starts the download unless one of the same number runs already. */
        public void start() {
            DownloadManager manager = getInstance();
            Downloader downloader = new Downloader(manager, this);
            if (manager.running.putIfAbsent(getId(), downloader) == null) {
                manager.executor.execute(downloader);
            }
        }

        /** Fetches one item; what it learns goes to the main thread as the tasks beside this class. */
        public static final class Downloader implements Runnable {
            public static final class Status {
                /** The file was there before the download. */
                public static final int EXISTS = 1;
                public static final int DOWNLOADED = 2;
            }

            private final DownloadManager manager;
            private final DownloadItem item;
            volatile int state = STATE_PENDING;
            volatile boolean cancelled;
            private int totalSize;

            Downloader(DownloadManager manager, DownloadItem item) {
                this.manager = manager;
                this.item = item;
            }

            @Override
            public void run() {
                File file = new File(item.path);
                if (file.isFile()) {
                    post(new CompleteItemTask(this, item));
                    return;
                }
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                File temp = new File(item.path + ".tmp");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(item.url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        post(new ResultTask(this, item, new ErrorInfo("HTTP " + code)));
                        return;
                    }
                    totalSize = connection.getContentLength();
                    state = STATE_PROGRESS;
                    long done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            if (cancelled) {
                                break;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            if (totalSize > 0) {
                                post(new ProgressTask(this, item, done, totalSize));
                            }
                        }
                    }
                    if (cancelled) {
                        temp.delete();
                        post(new StopTask(this, item));
                    } else if (temp.renameTo(file)) {
                        post(new FinishItemTask(this, item));
                    } else {
                        temp.delete();
                        post(new RenameFailedTask(this, item));
                    }
                } catch (IOException e) {
                    temp.delete();
                    post(new ErrorNotifyTask(false, this, item));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            private void post(Runnable task) {
                new Handler(Looper.getMainLooper()).post(task);
            }

            private Response response() {
                return new Response(item.url, item.path);
            }

            private void end() {
                manager.running.remove(item.getId(), this);
            }

            void updateProgress(float fraction) {
                if (item.callback != null && !cancelled) {
                    item.callback.onDownloadProgress(response(), Math.round(fraction * totalSize), totalSize);
                }
            }

            void finishItem(DownloadItem item) {
                end();
                if (item.callback != null) {
                    item.callback.onDownloadSuccess(response());
                }
            }

            void fail(DownloadItem item, String message) {
                end();
                if (item.callback != null) {
                    item.callback.onDownloadFailed(response(), new IOException(message));
                }
            }

            /** A cancelled download ends without a word to its callback. */
            void stop() {
                end();
            }
        }
    }
}
