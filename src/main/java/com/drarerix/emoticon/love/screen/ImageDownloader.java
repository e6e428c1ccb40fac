package com.drarerix.emoticon.love.screen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture over HTTP into a file; the file appears whole or not at all.
 */
public final class ImageDownloader {
    static final int TIMEOUT_MILLIS = 15000;

    /** A finished download: the address and the file that holds it. */
    public static final class DownloadItem {
        public final String url;
        public final File file;

        DownloadItem(String url, File file) {
            this.url = url;
            this.file = file;
        }
    }

    private ImageDownloader() {
    }

    public static DownloadItem download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        File partial = new File(target.getPath() + ".part");
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (!partial.renameTo(target)) {
                throw new IOException("Cannot keep " + target);
            }
            return new DownloadItem(url, target);
        } finally {
            partial.delete();
            connection.disconnect();
        }
    }
}
