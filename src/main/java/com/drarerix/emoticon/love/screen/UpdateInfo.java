package com.drarerix.emoticon.love.screen;

/**
 * UpdateInfo — data class for app update metadata.
 */
public final class UpdateInfo {

    String downloadUrl;
    String fileName;

    /**
     * createDefault never sets this, so getDownloadKey falls back to the shared default key for
     * default update info.
     */
    String downloadKey;
    private CharSequence title;
    private boolean enabled;
    private boolean showNotification = true;
    private boolean showDialog = true;
    private boolean silent = false;

    private UpdateInfo() {}

    /**
     * Create default update info from the remote config.
     */
    public static UpdateInfo createDefault() {
        UpdateInfo info = new UpdateInfo();
        // Falls back to an empty string when the remote config has no entry.
        info.downloadUrl = RemoteConfig.getString("",
                "Application", "Update", "DownloadUrl");
        info.fileName = "com.drarerix.emoticon.love.screen_update.apk";
        info.title = MainApplication.getAppContext().getString(R.string.cc4);
        info.enabled = true;
        return info;
    }

    /**
     * Looks for an update (the receiver calls it on wifi): when the remote config names a newer
     * version than this one, the state of its downloaded APK is read again.
     */
    public static void fetch() {
        if (FeatureFlags3.getLatestVersionCode() > Integer.parseInt(FeatureFlags3.getVersionSuffix())) {
            ApkDownloadManager.getInstance().loadDownloadFile();
        }
    }

    @Override
    public final String toString() {
        return "downloadUrl:\n" + downloadUrl;
    }
}
