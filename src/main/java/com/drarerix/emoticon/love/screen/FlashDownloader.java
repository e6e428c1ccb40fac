package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a call theme's flash file into the wash gif folder (FileUtils.getWashGifDir) under its
 * file name. The file is written as NAME_temp and renamed when complete, so a broken download leaves
 * no file that counts as downloaded. The callback is told on the main thread.
 */
public final class FlashDownloader {

    public interface Callback {
        void onError(int errorCode);

        void onFinish();

        void onStart();
    }

    /** The error code when the download fails without an HTTP status (no connection, no folder). */
    public static final int ERROR_IO = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isDownloaded(String fileName) {
        File dir = FileUtils.getWashGifDir();
        return dir != null && new File(dir, fileName).length() > 0;
    }

    public void download(final String url, final String fileName, final Callback callback) {
        callback.onStart();
        new Thread(() -> {
            final int error = fetch(url, fileName);
            handler.post(() -> {
                if (error == 0) {
                    callback.onFinish();
                } else {
                    callback.onError(error);
                }
            });
        }, "FlashDownloader").start();
    }

    private static int fetch(String url, String fileName) {
        File dir = FileUtils.getWashGifDir();
        if (dir == null || url == null) {
            return ERROR_IO;
        }
        File temp = new File(dir, fileName + "_temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return status;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return temp.renameTo(new File(dir, fileName)) ? 0 : ERROR_IO;
        } catch (Exception e) {
            temp.delete();
            return ERROR_IO;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
