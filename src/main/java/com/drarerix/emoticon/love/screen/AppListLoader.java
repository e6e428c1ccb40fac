/*
 * Builds the app list for search on a worker thread: recently launched apps come first, newest
 * first, followed by every other installed launcher app. Each entry is encoded as "label,package;"
 * into one string, which excludes this app's own package and hidden components and lists each
 * package at most once. The string is posted to the search view's handler as message 1 under
 * "param.local.apps". If the history query fails or returns null, no message is sent.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Message;

import com.drarerix.emoticon.love.screen.desktop.search.SearchRecyclerView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppListLoader implements Runnable {
    private final SearchRecyclerView view;

    @Override
    public final void run() {
        SearchRecyclerView searchRecyclerView = view;
        List<String> hiddenComponents = HideAppsPrefs.getHiddenComponents();
        ContentResolver contentResolver = searchRecyclerView.getContext().getContentResolver();
        Cursor cursor;
        try {
            // Sorting on "modified DESC" puts the most recently launched apps first, and that
            // order carries through to the output string.
            cursor = contentResolver.query(LaunchHistoryContract.Records.CONTENT_URI, null, null, null, "modified DESC");
            if (cursor == null) {
                return;
            }
        } catch (SQLiteException e) {
            return;
        }
        List<AppInfo> apps = new ArrayList();
        try {
            Set packages = new HashSet();
            UserHandleCompat instance = UserHandleCompat.current();
            apps.clear();
            while (cursor.moveToNext()) {
                LaunchHistory.Record appEntry = new LaunchHistory.Record(cursor);
                AppInfo info;
                try {
                    // History rows whose intent URI no longer parses, or whose app is invalid, are
                    // skipped rather than aborting the whole list.
                    info = new AppInfo(searchRecyclerView.getContext(), appEntry.intentUri, instance);
                } catch (URISyntaxException | AppInfo.InvalidAppException e) {
                    continue;
                }
                String packageName = info.component.getPackageName();
                // Only the first, and therefore newest, history record of each package is kept.
                if (!packages.contains(packageName)) {
                    packages.add(packageName);
                    apps.add(info);
                }
            }
        } finally {
            // The cursor is closed in finally so that an exception while reading rows still
            // releases it.
            cursor.close();
        }
        StringBuilder findLabelBulder = new StringBuilder();
        Set<String> listedPackages = new HashSet<>();
        for (AppInfo info2 : apps) {
            if (!info2.getPackageName().equals("com.drarerix.emoticon.love.screen")) {
                // Hidden apps are matched by the short flattened component name ("pkg/.Activity"),
                // not by package.
                if (!hiddenComponents.contains(info2.component.flattenToShortString())) {
                    findLabelBulder.append(info2.label).append(",").append(info2.getPackageName()).append(";");
                    listedPackages.add(info2.getPackageName());
                }
            }
        }
        // The second pass adds installed apps that are not already in the history part.
        for (LauncherActivityInfo appinfo : ActionUtils.loadApps()) {
            if (!appinfo.getApplicationInfo().packageName.equals("com.drarerix.emoticon.love.screen")) {
                if (!hiddenComponents.contains(appinfo.getComponentName().flattenToShortString())) {
                    // Dedup is an exact match against the package names already listed. A package
                    // is skipped if it has already been added.
                    if (listedPackages.add(appinfo.getApplicationInfo().packageName)) {
                        findLabelBulder.append(appinfo.getLabel().toString()).append(",").append(appinfo.getApplicationInfo().packageName).append(";");
                    }
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("param.local.apps", findLabelBulder.toString());
        Message msg = new Message();
        msg.what = 1;
        msg.setData(bundle);
        // The data travels in the Bundle; what=1 is how the handler recognises the result.
        searchRecyclerView.resultHandler.sendMessage(msg);
    }

    public AppListLoader(SearchRecyclerView searchRecyclerView) {
        this.view = searchRecyclerView;
    }
}
