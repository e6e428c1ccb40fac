/*
 * Base for dictionary downloaders. The constructor reads the download URL from remote config,
 * derives a Locale from the dictionary id and makes sure the shared download directory exists.
 * Subclasses implement download and report through DownloadListener, passing a file path on
 * success or one of the ERROR_ codes on failure. getErrorMessage turns those codes into text.
 */
package com.drarerix.emoticon.love.screen;

import java.io.File;
import java.util.Locale;

public abstract class DictionaryDownloader {
    protected final String dictionaryUrl;

    protected static final String downloadDir;


    static {
        // Computed once when the class loads, so the application context must already be available
        // at that point.
        downloadDir = MainApplication.getAppContext().getFilesDir().getPath() + "/download_dict";
    }

    public DictionaryDownloader(String dictId) {
        dictionaryUrl = RemoteConfig.getString("", "libKeyboard", "DictionaryUrl");
        dictionaryId = dictId;
        // The id is split on underscores: "en_US" gives Locale("en", "US"), "en" gives
        // Locale("en"), and any parts after the second are ignored.
        String[] splits = dictId.split("_");
        if (splits.length > 1) {
            locale = new Locale(splits[0], splits[1]);
        } else {
            locale = new Locale(splits[0]);
        }

        // Creates the directory and any missing parents on first construction; later instances
        // find it already present.
        File f = new File(downloadDir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    final static public int ERROR_NO_NETWORK = 0;
    final static public int ERROR_INVALID_URL = 1;
    final static public int ERROR_UNSUPPORTED_DICTIONARY = 2;
    final static public int ERROR_EXCEPTION = 3;

    /**
     * Maps a code to a short message; any value outside 0 to 3 gives "Unknown Reason".
     */
    public static String getErrorMessage(final int errorCode) {
        switch (errorCode) {
            case ERROR_NO_NETWORK:
                return "No Network";
            case ERROR_INVALID_URL:
                return "Invalid Url";
            case ERROR_UNSUPPORTED_DICTIONARY:
                return "Unsupported Dictionary";
            case ERROR_EXCEPTION:
                return "Connection Exception";
            default:
                return "Unknown Reason";
        }
    }

    public interface DownloadListener {
        void onSuccess(String path);

        void onError(int reason);
    }

    public String dictionaryId;
    public Locale locale;

    abstract public void download(DownloadListener listener);
}
