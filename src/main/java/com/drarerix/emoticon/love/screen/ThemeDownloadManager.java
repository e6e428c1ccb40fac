/*
 * Process-wide singleton that tracks theme APK downloads and the files they produce. downloadIds
 * maps theme names to download ids, which allows reverse lookup. Static helpers read and clear
 * timing values in RemoteSettings, build paths under a theme folder of the storage root, and scan
 * that folder through ApkPackageInfoReader. The STATE_ constants are negative sentinel values.
 */
package com.drarerix.emoticon.love.screen;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThemeDownloadManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ThemeDownloadManager instance = null;
    public static long STATE_IDLE = -100;
    public static long STATE_PENDING = -99;
    public static long STATE_RUNNING = -98;
    public static long STATE_FAILED = -97;
    public ValueMap<String, Long> downloadIds = new ValueMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both fields are filled when the singleton is built, so the application context must be
     * available by the first getInstance call.
     */
    private final Context context = MainApplication.getAppContext();
    private DownloadManager downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);

    public static final class DownloadedApkInfo {
        public String packageName;
        public String apkName;
        public int versionCode;

        public DownloadedApkInfo(String packageName, String apkName, int versionCode) {
            this.packageName = packageName;
            this.apkName = apkName;
            this.versionCode = versionCode;
        }

        @Override
        final public String toString() {
            return "[" + this.packageName + "," + this.apkName + "," + this.versionCode + "]";
        }
    }

    public static ThemeDownloadManager getInstance() {
        if (instance == null) {
            synchronized (ThemeDownloadManager.class) {
                if (instance == null) {
                    instance = new ThemeDownloadManager();
                }
            }
        }
        return instance;
    }

    private ThemeDownloadManager() {
    }

    /**
     * Computes a duration only when the value stored under the request's key is positive. It then
     * subtracts the start time stored under apk_download_time plus the theme name from
     * elapsedRealtime: a start of 5000 and a current time of 8000 give 3000 ms. A missing start
     * defaults to now, which gives 0.
     */
    public static long getDownloadDuration(ThemeDownloadRequest request) {
        long time = 0;
        String key = getDownloadPrefKey(request);
        if (RemoteSettings.getInstance().getLong(key, -1L) > 0) {
            long endTime = SystemClock.elapsedRealtime();
            time = endTime - RemoteSettings.getInstance().getLong("ThemeDownloadManager.apk_download_time" + request.themeName, endTime);
        }
        return time;
    }

    /**
     * A null request or an empty key falls back to one shared key.
     */
    private static String getDownloadPrefKey(ThemeDownloadRequest request) {
        if (request == null || TextUtils.isEmpty(request.getDownloadKey())) {
            return "ThemeDownloadManager.apk_download_id";
        }
        return request.getDownloadKey();
    }

    /**
     * Writing -1 makes getDownloadDuration return 0 until a positive value is stored again.
     */
    public static void clearDownloadTime(ThemeDownloadRequest request) {
        RemoteSettings.getInstance().putLong(getDownloadPrefKey(request), -1L);
    }

    /**
     * containsValue skips the scan for unknown ids; otherwise the first entry whose value matches
     * wins.
     */
    public final String getThemeNameByDownloadId(long downloadId) {
        if (downloadIds.containsValue(downloadId)) {
            for (Map.Entry<String, Long> entry : downloadIds.entrySet()) {
                if (entry.getValue().longValue() == downloadId) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Example: the theme ocean maps to <storage root>/theme/ocean.apk.
     */
    public static String getApkPath(String themeName) {
        return getThemeDirectory() + File.separator + themeName + ".apk";
    }

    /**
     * Every call creates the folder if it is missing.
     */
    private static String getThemeDirectory() {
        String apkDirPath = StoragePaths.getInstance().storageRoot + File.separator + "theme";
        File apkDir = new File(apkDirPath);
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        return apkDirPath;
    }

    public static List<DownloadedApkInfo> listDownloadedApks() {
        List<DownloadedApkInfo> results = new ArrayList<>();
        File apkDir = new File(getThemeDirectory());
        if (!apkDir.exists() || !apkDir.isDirectory()) {
            return results;
        }
        File[] apks = apkDir.listFiles();
        if (apks != null) {
            for (File apk : apks) {
                if (apk.getPath().endsWith(".apk")) {
                    PackageInfo apkInfo = ApkPackageInfoReader.getApkPackageInfo(MainApplication.getAppContext(), apk.getAbsolutePath());
                    if (apkInfo != null) {
                        // apkName is the file name cut at its first .apk, so ocean.apk gives
                        // ocean. APKs that cannot be parsed are skipped.
                        results.add(new DownloadedApkInfo(apkInfo.packageName, apk.getName().substring(0, apk.getName().indexOf(".apk")), apkInfo.versionCode));
                    }
                }
            }
        }
        return results;
    }
}
