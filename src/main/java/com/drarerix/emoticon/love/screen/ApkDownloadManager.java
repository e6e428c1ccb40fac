package com.drarerix.emoticon.love.screen;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

/**
 * ApkDownloadManager — singleton managing APK downloads via Android's DownloadManager.
 */
public class ApkDownloadManager {

    // Special download IDs used as sentinel values
    public static long idNone = -100L;
    /**
     * DownloadManager ids are positive, so these negative values cannot be mistaken for a real
     * download. -1 is separately the getDownloadId result when no id is stored.
     */
    public static long idMissing = -99L;
    public static long idCancelled = -98L;
    public static long idFailed = -97L;
    public static long idPending = -96L;

    /**
     * volatile is required for the double-checked locking below, so other threads see a fully
     * constructed instance.
     */
    private static volatile ApkDownloadManager instance;

    public final Context context;
    public DownloadManager downloadManager;
    private final DownloadTracker tracker;

    public DownloadState state = new DownloadState();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApkDownloadManager() {
        context = MainApplication.getAppContext();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        tracker = new DownloadTracker();

        // Load the local file state if it has not been loaded yet
        if (!state.loaded) {
            // state is new here, so this always posts. Until the posted task runs, loaded is false
            // and file is null, so callers must check loaded before using file.
            UiHandler.post(new Runnable() {
                @Override public final void run() {
                    ApkDownloadManager.this.loadDownloadFile();
                }
            });
        }
    }

    // ------------------------------------------------------------------ //
    //  Singleton
    // ------------------------------------------------------------------ //

    public static ApkDownloadManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads from each creating one.
        if (instance == null) {
            synchronized (ApkDownloadManager.class) {
                if (instance == null) {
                    instance = new ApkDownloadManager();
                }
            }
        }
        return instance;
    }

    // ------------------------------------------------------------------ //
    //  Download ID helpers
    // ------------------------------------------------------------------ //

    /**
     * Get the persisted download ID for the given UpdateInfo.
     */
    public static long getDownloadId(UpdateInfo info) {
        String key = getDownloadKey(info);
        // Returns -1 when no id is stored under the key.
        return RemoteSettings.getInstance().getLong(key, -1L);
    }

    /**
     * Build the storage key for the given UpdateInfo.
     */
    public static String getDownloadKey(UpdateInfo info) {
        // A null info and an empty key both map to one default key, so such updates share a single
        // stored id.
        return (info == null || TextUtils.isEmpty(info.downloadKey))
                ? "ApkDownloadManager.apk_download_id"
                : info.downloadKey;
    }

    // ------------------------------------------------------------------ //
    //  Load local downloaded file state
    // ------------------------------------------------------------------ //

    /**
     * Resolve the downloaded APK file and check it.
     */
    public final void loadDownloadFile() {
        // Always resolves the default update's file name, regardless of any other UpdateInfo.
        UpdateInfo defaultInfo = UpdateInfo.createDefault();
        state.file = DownloadHelper.resolveFile(context, defaultInfo.fileName);
        state.verified = DownloadHelper.verify(state.file.getPath(), context);
        // Set last, so loaded turns true only after file and verified are assigned. If resolveFile
        // or verify throws, it stays false.
        state.loaded = true;
    }

    // ------------------------------------------------------------------ //
    //  Inner class: download state
    // ------------------------------------------------------------------ //

    /**
     * Mutable download state holder.
     */
    public static final class DownloadState {
        /** The resolved local APK file. */
        public File file;
        /** Result of checking the resolved file. */
        public boolean verified;
        /**
         * Whether the remote config lets the update download on wifi (WifiStateReceiver sets it,
         * InstallDialogTipRule reads it).
         */
        public boolean autoDownloadEnabled;
        /** Whether the local file state has been loaded. */
        boolean loaded;
    }
}
