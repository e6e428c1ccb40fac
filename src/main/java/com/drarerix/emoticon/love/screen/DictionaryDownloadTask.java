package com.drarerix.emoticon.love.screen;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the main dictionary of a locale, DictionaryUrl + "main_" + id + ".dict", in the
 * background and keeps it in download_dict; success is also kept as "dict_downloaded_pref_" + id.
 */
public class DictionaryDownloadTask extends DictionaryDownloader {
    public DictionaryDownloadTask(String dictId) {
        super(dictId);
    }

    @Override
    public void download(final DownloadListener listener) {
        if (TextUtils.isEmpty(dictionaryUrl)) {
            listener.onError(ERROR_INVALID_URL);
            return;
        }
        final String url = (dictionaryUrl.endsWith("/") ? dictionaryUrl : dictionaryUrl + "/") + "main_" + dictionaryId + ".dict";
        ExecutorPool.getExecutor("dictionary-download").execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(downloadDir, "main_" + dictionaryId + ".dict");
                File temp = new File(downloadDir, "main_" + dictionaryId + ".part");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                        listener.onError(ERROR_UNSUPPORTED_DICTIONARY);
                        return;
                    }
                    if (code != HttpURLConnection.HTTP_OK) {
                        listener.onError(ERROR_EXCEPTION);
                        return;
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!temp.renameTo(file)) {
                        listener.onError(ERROR_EXCEPTION);
                        return;
                    }
                    PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext()).edit()
                            .putBoolean("dict_downloaded_pref_" + dictionaryId, true).apply();
                    listener.onSuccess(dictionaryId);
                } catch (IOException e) {
                    temp.delete();
                    listener.onError(ERROR_NO_NETWORK);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
