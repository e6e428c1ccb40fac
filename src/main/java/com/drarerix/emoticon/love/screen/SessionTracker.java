/*
 * Reports activity start and stop to a session provider and asks it whether a session has started.
 * It also picks which set-as-default picture to show next. The choice prefers, in order, a stored
 * pending URL, the first URL whose download failed, and then an entry from the remote "Order"
 * list, taken in sequence or at random. Downloads are skipped when the file is already cached.
 * Failed or cancelled downloads go into the failed list, so the next choice retries them first.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Session events go through a content provider call, so all processes share one session state.
 * The instance picks the picture shown by the set-as-default guide and keeps a local copy of it
 * under the "SetAsDefault" folder of the app's files directory.
 */
public final class SessionTracker {
    /**
     * Class-level lock, so start and stop calls from threads in this process reach the provider
     * one at a time.
     */
    public static synchronized void onActivityStart() {
        Thread.currentThread().getId();

        ProviderCaller.call(
                SessionProviderUri.get(MainApplication.getAppContext()),
                "METHOD_ON_ACTIVITY_START", null, null);
        Thread.currentThread().getId();
    }

    public static synchronized void onActivityStop(boolean isBackPressed) {
        Thread.currentThread().getId();

        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_IS_BACK_PRESSED", isBackPressed);
        // The back-press flag travels in the extras bundle under EXTRA_IS_BACK_PRESSED.
        ProviderCaller.call(
                SessionProviderUri.get(MainApplication.getAppContext()),
                "METHOD_ON_ACTIVITY_STOP", null, extras);
        Thread.currentThread().getId();
    }

    public static boolean isSessionStarted() {
        Bundle result = ProviderCaller.call(SessionProviderUri.get(MainApplication.getAppContext()),"METHOD_IS_SESSION_START", null, null);
        // A null provider result, for example when the call fails, reads as no session.
        return result == null ? false : result.getBoolean("EXTRA_IS_SESSION_START");
    }

    public static final String TAG = SessionTracker.class.getSimpleName();

    private Random random;

    public PrefsManager prefs;
    /**
     * Creates the SetAsDefault folder up front. Because the singleton is built in a static
     * initializer, a failure here surfaces as ExceptionInInitializerError on the first
     * getInstance.
     */
    private SessionTracker() {
        prefs = PrefsManager.getInstance(AppContext2.PREF_FILE_NAME);

        String path = MainApplication.getAppContext().getFilesDir().getAbsolutePath()
                + File.separator + "SetAsDefault";
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            throw new IllegalStateException("SetAsDefaultfolder create failure!!!!");
        }
    }
    public static SessionTracker getInstance() {
        return SingletonHolder.instance;
    }

    static final class SingletonHolder {
        private static SessionTracker instance = new SessionTracker();
    }

    public final void ensureResourceDownloaded() {
        // Does nothing unless FeatureFlags3 is not disabled and the set-as-home experiment is on.
        if (canDownload()) {
            downloadResource(getNextPictureUrl());
        }
    }

    public static File getCacheFile(String url) {
        return new File(getLocalPath(url));
    }
    private static boolean canDownload() {
        return !FeatureFlags3.isDisabled() && SetAsHomeExperiment.isSetAsHomeEnabled();
    }

    public final String getNextPictureUrl() {
        // A stored URL is returned as is. A new choice is saved, so repeated calls return the same
        // picture until the stored value is replaced.
        String pictureUrl = getSavedPictureUrl();
        if (TextUtils.isEmpty(pictureUrl)) {
            pictureUrl = getFailedResource();
            if (!TextUtils.isEmpty(pictureUrl)) {
                saveNextPictureUrl(pictureUrl);
            } else {
                List<ResourceItem> resourceItems = getResourceList();
                if (resourceItems.isEmpty()) {
                    pictureUrl = null;
                } else {
                    if (SetAsHomeExperiment.shouldShowOrder()) {
                        int index = getNextIndex();
                        // A stored index beyond the list is reset and persisted. Example: with 3
                        // items and a stored index of 5, item 0 is used and 0 is saved.
                        if (index >= resourceItems.size()) {
                            index = 0;
                            prefs.putInt("pref_key_set_as_default_resource_next_index", 0);
                        }
                        pictureUrl = resourceItems.get(index).imageUrl;
                    } else {
                        // Random mode ignores the stored index.
                        pictureUrl = resourceItems.get(randomIndex(resourceItems.size())).imageUrl;
                    }
                    saveNextPictureUrl(pictureUrl);
                }
            }
        }
        return pictureUrl;
    }


    private int randomIndex(int bound) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(bound);
    }

    public static List<ResourceItem> getResourceList() {
        // Each entry needs a Disc text for the current locale key, or else a "default" one;
        // entries with neither are skipped. The Disc text is stored in pictureUrl and ImageURL in
        // imageUrl.
        final List<Map> configList = (List<Map>) RemoteConfig.getList("Application", "SetAsHomeController", "Order");
        List<ResourceItem> resourceItems = new ArrayList<>(configList.size());
        for (Map tmpMap : configList) {
            String locale = JsonStrings.getLocaleKey();
            Map descMap = (Map) tmpMap.get("Disc");
            String disc = (String) descMap.get(locale);
            if (TextUtils.isEmpty(disc)) {
                disc = (String) descMap.get("default");
                if (TextUtils.isEmpty(disc)) {
                    continue;
                }
            }

            String imageUrl = (String) tmpMap.get("ImageURL");
            String sellingPoint = (String) tmpMap.get("SellingPoint");
            ResourceItem resourceItem = new ResourceItem();
            resourceItem.pictureUrl = disc;
            resourceItem.imageUrl = imageUrl;
            resourceItem.sellingPoint = sellingPoint;
            resourceItems.add(resourceItem);
        }
        return resourceItems;
    }


    public static boolean isImageClickEnabled() {
        return RemoteConfig.getBoolean(false, new String[]{"Application",
                "SetAsHomeController", "ImageClick"});
    }

    private String getFailedResource() {
        List<String> urlList = prefs.getStringList("pref_key_download_failed_set_as_default_resource_list");
        // Returns the oldest failed URL, or null when none are recorded.
        return urlList.isEmpty() ? null : urlList.get(0);
    }

    private void saveFailedResource(String url) {
        prefs.appendToStringList("pref_key_download_failed_set_as_default_resource_list", url);
    }

    private String getSavedPictureUrl() {
        return prefs.getString("pref_key_set_as_default_resource_next_picture_url", "");
    }

    public final void saveNextPictureUrl(String pictureUrl) {
        prefs.putString("pref_key_set_as_default_resource_next_picture_url", pictureUrl);
    }

    public final int getNextIndex() {
        return prefs.getInt("pref_key_set_as_default_resource_next_index", 0);
    }

    public final int getOptimizeDialogShowLifeTimes() {
        return prefs.getInt("pref_key_optimize_set_as_default_dialog_show_life_times", 0);
    }

    public final long getLastOptimizeDialogShowTime() {
        return prefs.getLong("pref_key_record_optimize_set_as_default_dialog_show_times_last_time", 0L);
    }

    private static String getLocalPath(String pictureUrl) {
        return MainApplication.getAppContext().getFilesDir().getAbsolutePath()  +
                        File.separator + "SetAsDefault" + File.separator + FeatureFlags3.toFileName(pictureUrl);
    }

    private void downloadResource(String pictureUrl) {
        // Empty URLs and files already cached with content are skipped, so a picture downloads
        // only while no non-empty copy exists.
        if (!TextUtils.isEmpty(pictureUrl)) {
            if (!isResourceCached(pictureUrl)) {
                SellingPointRequest sellingPointRequest = new SellingPointRequest(null);
                sellingPointRequest.addListener(new Downloader.DownloadItem(pictureUrl,
                        getLocalPath(pictureUrl), new Downloader.DownloadItem.Listener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Downloader.DownloadItem item) {

                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFailed(Downloader.DownloadItem item, String reason) {
                        // Failed and cancelled downloads both land in the failed list, which
                        // getNextPictureUrl checks before the remote list.
                        recordFailure(item.url);
                    }

                    @Override
                    public void onCancelled(Downloader.DownloadItem item) {
                        recordFailure(item.url);
                    }

                    private void recordFailure(String url) {
                        prefs.addToStringList("pref_key_download_failed_set_as_default_resource_list", url);
                    }
                }));
                // The downloader gets a main-looper handler.
                Downloader.getInstance().start(sellingPointRequest, new Handler(Looper.getMainLooper()));
            }
        }
    }

    public static boolean isResourceCached(String pictureUrl) {
        File file = getCacheFile(pictureUrl);
        // A zero-length file counts as not cached, so an empty leftover from an interrupted
        // download is fetched again.
        return file.exists() && file.length() > 0;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
