package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches emoji packs from the emoji server and keeps them under the app's files (files/emoji):
 * the catalog as index.json, each emoji image under gif/ and each magic emoji's media under
 * media/, by the last segment of its url. The server is the remote config's
 * Application/Server/EmojiBaseURL.
 */
public final class EmojiDownloader {
    public static final class EmojiDownloaderHolder {
        private static final EmojiDownloader instance = new EmojiDownloader();

        private EmojiDownloaderHolder() {
        }

        public static EmojiDownloader getInstance() {
            return instance;
        }
    }

    /** Reports a magic emoji's download to the cell that started it and forgets the request. */
    public static final class TaskListener implements Downloader.DownloadItem.Listener {
        private final EmojiDownloader downloader;
        private final EmojiDownloadCallback callback;
        private final String url;

        public TaskListener(EmojiDownloader downloader, EmojiDownloadCallback callback, String url) {
            this.downloader = downloader;
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float progress) {
            callback.onProgress(progress);
        }

        @Override
        public void onSuccess(Downloader.DownloadItem item) {
            downloader.requests.remove(url);
            callback.onComplete();
        }

        @Override
        public void onFailed(Downloader.DownloadItem item, String reason) {
            downloader.requests.remove(url);
            callback.onError();
        }

        @Override
        public void onCancelled(Downloader.DownloadItem item) {
            downloader.requests.remove(url);
            callback.onCancel();
        }
    }

    /** Downloads in flight, by the url of the emoji they fetch. */
    public final Map<String, SellingPointRequest> requests = new HashMap<>();

    private EmojiDownloader() {
    }

    private static Context context() {
        return AppContext.getAppContext();
    }

    public static File getRoot() {
        return new File(context().getFilesDir(), "emoji");
    }

    public static File getCatalogFile() {
        return new File(getRoot(), "index.json");
    }

    /** The server's base url (ending in a slash), or "" when none is set. */
    public static String getServerUrl() {
        String url = RemoteConfig.getString("", "Application", "Server", "EmojiBaseURL");
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** A path of the catalog made absolute against the server. */
    public static String resolve(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getServerUrl() + path;
    }

    static String fileNameOf(String url) {
        if (url == null) {
            return "";
        }
        int slash = url.lastIndexOf('/');
        return url.substring(slash + 1);
    }

    public static String getFilePath(String url) {
        return getGifPath(fileNameOf(url));
    }

    public static String getAltFilePath(String altUrl) {
        return getMediaPath(fileNameOf(altUrl));
    }

    public static String getGifPath(String id) {
        return new File(new File(getRoot(), "gif"), id).getPath();
    }

    public static String getMediaPath(String fileName) {
        return new File(new File(getRoot(), "media"), fileName).getPath();
    }

    /** Fetches the catalog from the server and keeps it; false when there is none or it fails. */
    public static boolean fetchCatalog() {
        String server = getServerUrl();
        return !server.isEmpty() && download(server + "index.json", getCatalogFile());
    }

    /** Fetches every emoji of a pack not kept yet; true when all are kept afterwards. */
    public static boolean downloadPack(EmojiTabs.EmojiList pack) {
        boolean all = true;
        for (int i = 0; i < pack.getCount(); i++) {
            String url = pack.getUrl(i);
            File file = new File(getFilePath(url));
            if (!(file.isFile() && file.length() > 0) && !download(url, file)) {
                all = false;
            }
            String alt = pack.getAltUrl(i);
            if (alt != null) {
                File altFile = new File(getAltFilePath(alt));
                if (!(altFile.isFile() && altFile.length() > 0) && !download(alt, altFile)) {
                    all = false;
                }
            }
        }
        return all;
    }

    /** Writes url to file through a temporary file, so that a failed fetch leaves no file. */
    static boolean download(String url, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File temp = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return temp.renameTo(file);
        } catch (IOException e) {
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
