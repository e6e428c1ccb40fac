/*
 * Loads two index files: tagStickerNames, whose value for a lowercased name is used as the key
 * into tagStickers, which holds sticker lists. Construction starts a background job that downloads
 * a missing or empty file from the remote base URL, then parses each file from the cache directory
 * or from bundled assets. getSuggestions looks a query up through both indexes. Downloads send
 * stored Last-Modified and ETag values as conditional headers, and each file is requested at most
 * once every 72 hours.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class StickerSuggestions {

    private static StickerSuggestions instance;

    private static final String baseUrl =
        RemoteConfig.getString("", new String[]{"Application", "Server",
        "StickerSuggestionBaseURL"});

    static final String cacheDir =
        MainApplication.getAppContext().getFilesDir().getPath() + "/sticker_suggestion";

    /**
     * Length of the longest key in tagStickerNames, updated whenever that index is parsed.
     */
    public int maxNameLength = 0;

    TagIndex tagStickers;
    TagIndex tagStickerNames;

    volatile boolean loadScheduled = false;

    static void downloadIfStale(final String fileName) {
        final RemoteSettings remoteSettings = RemoteSettings.getInstance();

        long lastRequestTime = remoteSettings.getLong(fileName + "_lastRequestTime", 0);
        // The time is stored before the request runs, so a failed attempt also waits 72 hours: a
        // request 71 hours ago returns here, and one 73 hours ago goes on.
        if (System.currentTimeMillis() - lastRequestTime <= TimeUnit.HOURS.toMillis(72)) {
            return;
        }
        remoteSettings.putLong(fileName + "_lastRequestTime", System.currentTimeMillis());

        final String url = baseUrl + File.separator + fileName;
        final File f = new File(cacheDir + "/" + fileName);
        HttpRequest request = new HttpRequest(url);

        String ifSinceModified = remoteSettings.getString(fileName + "_Last-Modified", null);
        Map<String, String > headers = new HashMap<>();
        if (ifSinceModified != null) {
            headers.put("If-Modified-Since", ifSinceModified);
        }
        String eTag = remoteSettings.getString(fileName + "_ETag", null);
        if (eTag != null) {
            headers.put("If-None-Match", eTag);
        }
        if (!headers.isEmpty()) {
            request.setHeaders(headers);
        }

        request.setConnectTimeout(10 * 1000);
        request.setReadTimeout(30 * 1000);
        request.saveTo(f);
        request.execute();

        // A failed download deletes the saved file, so the loader next reads the bundled asset.
        if (!request.isSuccessful()) {
            if (f.exists()) {
                f.delete();
            }

            return;
        }
        // A 304 keeps the stored validators, and any other success replaces them with the new
        // response headers.
        if (request.statusCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            remoteSettings.putString(fileName + "_Last-Modified", request.headers.get("Last-Modified"));
            remoteSettings.putString(fileName + "_ETag", request.headers.get("ETag"));

            request.headers.get("Last-Modified");
            request.headers.get("ETag");
        }
    }

    public StickerSuggestions() {
        // Without a network nothing is loaded here, so both indexes stay null and getSuggestions
        // returns empty lists.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        if (loadScheduled) {
            return;
        }

        loadScheduled = true;
        final boolean fullLoad = true;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final File cacheFolder = new File(cacheDir);
                if (!cacheFolder.exists()) {
                    cacheFolder.mkdirs();
                }

                if (fullLoad) {
                    File localCacheTagStickers = new File(cacheDir, "tagStickers.kc");
                    // A download is tried only when the cached file is missing or empty.
                    if (!localCacheTagStickers.exists() || localCacheTagStickers.length() <= 0) {
                        downloadIfStale("tagStickers.kc");
                    }
                    File localCacheTagStickerNames = new File(cacheDir, "tagStickerNames.kc");
                    if (!localCacheTagStickerNames.exists() || localCacheTagStickerNames.length() <= 0) {
                        downloadIfStale("tagStickerNames.kc");
                    }
                } else {
                    downloadIfStale("tagStickers.kc");
                    downloadIfStale("tagStickerNames.kc");
                }

                InputStream stream = null;

                try {
                    try {

                        // The cached copy wins over the bundled asset whenever the file exists.
                        File localCacheTagStickers = new File(cacheDir + "/tagStickers.kc");
                        if (!localCacheTagStickers.exists()) {
                            stream = MainApplication.getAppContext()
                                .getAssets().open("tagStickers.kc");
                        } else {
                            stream = new FileInputStream(localCacheTagStickers);
                        }
                        tagStickers = StickerParser.parse(stream);
                        stream.close();

                        File localCacheTagStickerNames = new File(cacheDir + "/tagStickerNames.kc");
                        if (!localCacheTagStickerNames.exists()) {
                            stream = MainApplication.getAppContext()
                                    .getAssets().open("tagStickerNames.kc");
                        } else {
                            stream = new FileInputStream(localCacheTagStickerNames);
                        }
                        tagStickerNames = StickerParser.parse(stream);
                        stream.close();

                        for (String s : tagStickerNames.keySet()) {
                            if (s.length() > maxNameLength) {
                                maxNameLength = s.length();
                            }
                        }

                    } catch (Exception ignored) {
                        // Any failure in reading or parsing falls back to the assets, which fill
                        // only the indexes still null.
                        loadFromAssets();
                    }
                } finally {
                    // Closes a stream left open when an exception skipped the close above.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Cleared when the job ends, whether the load succeeded or not.
                loadScheduled = false;
            }
        });
    }

    public static StickerSuggestions getInstance() {
        if (instance == null) {
            synchronized (StickerSuggestions.class) {
                if (instance == null) {
                    instance = new StickerSuggestions();
                }
            }
        }
        return instance;
    }

    /**
     * Each index is parsed only if still null, and a failure leaves it null. maxNameLength is
     * updated only for the names index.
     */
    final void loadFromAssets() {
        InputStream stream = null;
        if (tagStickers == null) {
            try {
                stream = MainApplication.getAppContext().getAssets().open("tagStickers.kc");
                tagStickers = StickerParser.parse(stream);
            } catch (Exception ignored) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        if (tagStickerNames == null) {
            try {
                stream = MainApplication.getAppContext().getAssets().open("tagStickerNames.kc");
                tagStickerNames = StickerParser.parse(stream);
            } catch (Exception ignored) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (tagStickerNames != null) {
                for (String s : tagStickerNames.keySet()) {
                    if (s.length() > maxNameLength) {
                        maxNameLength = s.length();
                    }
                }
            }
        }
    }

    public final ArrayList<String> getSuggestions(String query) {
        // Null or empty queries become "" and are looked up like any other key.
        if (TextUtils.isEmpty(query)) {
            query = "";
        }
        // Results are returned only when isSuggestionQueryAvailable is false and both indexes are
        // loaded. Otherwise a new empty list comes back.
        if (!EmoticonKeyboardService.getInstance().isSuggestionQueryAvailable() &&
                tagStickerNames != null && tagStickers != null) {
            String key = query.toLowerCase();
            final StickerList tag = (StickerList) tagStickers.get(tagStickerNames.get(key));
            // A new list is built on each call, so callers may change it without touching the
            // index.
            final ArrayList<String> caches = new ArrayList<>();
            if (tag != null) {
                for (String item : (Iterable<String>) (Iterable) tag) {
                    caches.add(item);
                }
            }
            return caches;
        }
        return new ArrayList<>();
    }
}
