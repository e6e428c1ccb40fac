/*
 * Fetches a per-language emoji tag table named "tagTransToID_<tag>.kc" from a base URL read from
 * remote config and stores it in an app-private directory. The constructor turns a "lang_REGION"
 * string into a Locale. downloadIfNeeded tries the full locale tag and then the bare language,
 * consulting LanguageManager's pending set so the same tag is not fetched twice at once, and then
 * calls downloadLanguage. downloadLanguage runs the blocking HTTP request and reports through the
 * listener. The listener's error codes are 0 when offline, 2 when neither tag has emoji data, and
 * 3 when the download fails.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public final class EmojiSuggestionDownloader {
    private static final String dataDir = MainApplication.getAppContext().getFilesDir().getPath() + "/emoji_suggestion";
    private final String baseUrl = RemoteConfig.getString("", "Application", "Server", "EmojiSuggestionBaseURL");
    private String languageTag;
    private Locale locale;

    public EmojiSuggestionDownloader(String language) {
        this.languageTag = language;
        // "en_US" gives Locale("en", "US"); a third piece after another underscore is ignored, and
        // the original string is kept for onSuccess.
        String[] pieces = language.split("_");
        String langOnly = pieces[0];
        if (pieces.length > 1) {
            this.locale = new Locale(langOnly, pieces[1]);
        } else {
            this.locale = new Locale(langOnly);
        }
        // The directory is created up front so later downloads write into an existing folder.
        File dir = new File(dataDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public final void downloadIfNeeded(final DictionaryDownloader.DownloadListener listener) {
        // Without a listener the offline check does not stop the method, which goes on to the URL
        // check.
        if (!NetworkUtils.isNetworkAvailable() && listener != null) {
            listener.onError(0);
            return;
        }
        // An unset base URL ends the call quietly, with no listener callback.
        if (TextUtils.isEmpty(this.baseUrl)) {
            return;
        }
        // For "en_US" this key is "en_us"; the fallback below uses "en".
        final String str = this.locale.toString().toLowerCase(Locale.ROOT);
        LanguageManager.getInstance();
        if (LanguageManager.isEmojiLanguage(str)) {
            if (LanguageManager.getInstance().isPendingDownload(str)) {
                return;
            }
            LanguageManager.getInstance().addPendingDownload(str);
            ExecutorPool.getExecutor("suggestion-download").execute(new Runnable() {
                @Override
                public final void run() {
                    EmojiSuggestionDownloader.this.downloadLanguage(str, listener);
                }
            });
            return;
        }
        // Fall back to the plain language code when the full locale has no data.
        String str2 = this.locale.getLanguage().toLowerCase(Locale.ROOT);
        LanguageManager.getInstance();
        if (LanguageManager.isEmojiLanguage(str2)) {
            if (LanguageManager.getInstance().isPendingDownload(str2)) {
                return;
            }
            LanguageManager.getInstance().addPendingDownload(str2);
            // Unlike the full-locale branch, this download runs on the calling thread and blocks
            // it until the request finishes.
            downloadLanguage(str2, listener);
            return;
        }
        if (listener != null) {
            listener.onError(2);
        }
    }

    protected final void downloadLanguage(String str, DictionaryDownloader.DownloadListener listener) {
        String buildUrl = buildUrl(str);
        File dataFile = getDataFile(str);
        HttpRequest httpRequest = new HttpRequest(buildUrl);
        httpRequest.setConnectTimeout(10000);
        httpRequest.setReadTimeout(30000);
        httpRequest.setOutputFile(dataFile);
        httpRequest.execute();
        // The pending mark is cleared on both outcomes, so a later call can retry a tag whose
        // download failed.
        if (httpRequest.isSuccess()) {
            LanguageManager.getInstance().removePendingDownload(str);
            LanguageManager.getInstance().markEmojiDownloaded(str);
            if (listener != null) {
                listener.onSuccess(this.languageTag);
                return;
            }
            return;
        }
        LanguageManager.getInstance().removePendingDownload(str);
        // Removing whatever was written on failure means SuggestionEngine's fallback through
        // getDataFile finds no file for this tag.
        if (dataFile.exists()) {
            dataFile.delete();
        }
        if (listener != null) {
            listener.onError(3);
        }
    }

    private String buildUrl(String str) {
        return this.baseUrl + "/tagTransToID_" + str + ".kc";
    }

    /**
     * Local path of a tag's table, also used by SuggestionEngine.loadTagTransToId as its fallback
     * source.
     */
    public static File getDataFile(String str) {
        return new File(dataDir, "tagTransToID_" + str + ".kc");
    }
}
