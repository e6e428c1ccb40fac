/*
 * Reacts to a finished-download broadcast by opening the package installer for theme APKs that
 * ThemeDownloadManager started, then dropping that download's bookkeeping and announcing the
 * theme. ThemeDownloadManager.downloadIds is searched by download id and removed by theme name, so
 * it pairs each theme name with its id. Any id not in it is ignored. When the downloaded file can
 * be read as a package, an NOTIFICATION_THEME_DOWNLOADED event is posted on EventBus carrying the
 * theme name, package name and version code.
 */
package com.tormerio.inputmethod.theme.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.ApkPackageInfoReader;
import com.drarerix.emoticon.love.screen.ThemeDownloadRequest;
import com.drarerix.emoticon.love.screen.ThemeDownloadManager;
import com.drarerix.emoticon.love.screen.ContextSource;
import com.drarerix.emoticon.love.screen.Analytics2;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra yields -1, which the check below rejects along with 0.
        long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadID > 0) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // DownloadManager returns null here when the download did not finish successfully, so
            // failed downloads fall through without any action.
            Uri uri = downloadManager.getUriForDownloadedFile(downloadID);
            if (uri != null) {

                // Check if it's theme apk
                if (!ThemeDownloadManager.getInstance().downloadIds.containsValue(downloadID)) {
                    return;
                }

                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(uri, "application/vnd.android.package-archive");
                    // A receiver's context is not an activity, so startActivity needs the new-task
                    // flag to launch the installer.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                    // The name is resolved after the installer is launched; if the id has no
                    // matching name, nothing is cleared and no event is posted.
                    String themeName = ThemeDownloadManager.getInstance().getThemeNameByDownloadId(downloadID);
                    if (themeName != null) {
                        ThemeDownloadRequest downloadRequest = new ThemeDownloadRequest();
                        downloadRequest.themeName = themeName;
                        ThemeDownloadManager.getDownloadDuration(downloadRequest);
                        ThemeDownloadManager.getInstance().downloadIds.remove(themeName);
                        ThemeDownloadManager.clearDownloadTime(downloadRequest);
                        // Only a readable package produces the event; a null result ends handling
                        // after the bookkeeping has already been cleared.
                        PackageInfo packageInfo = ApkPackageInfoReader.getApkPackageInfo(
                                MainApplication.getAppContext(), ThemeDownloadManager.getApkPath(themeName));
                        if (packageInfo != null) {
                            ScreenResult notificationResult = new ScreenResult();
                            notificationResult.put("themeName", themeName);
                            notificationResult.put("themePackageName", packageInfo.packageName);
                            notificationResult.put("themeVersionCode", packageInfo.versionCode);
                            EventBus.post("NOTIFICATION_THEME_DOWNLOADED", notificationResult);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the steps above lands here, including one from
                    // startActivity; the theme name and an exception are sent to Analytics2 only
                    // when ContextSource.isDebuggable() returns true.
                    e.printStackTrace();

                    String themeName = ThemeDownloadManager.getInstance().getThemeNameByDownloadId(downloadID);
                    if (ContextSource.isDebuggable()) {
                        Analytics2.logEvent("theme_name", themeName == null ? "null" : themeName);
                        IllegalStateException illegalStateException = new IllegalStateException("theme_apk_install_failed");
                        Analytics2.logException(illegalStateException);
                    }
                }
            }
        }
    }
}
