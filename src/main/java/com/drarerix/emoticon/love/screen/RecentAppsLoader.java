/*
 * Reads the launch-history provider to build recent-app entries and a launch-frequency ranking.
 * loadEntries first runs a limited newest-first query and may retry with no limit. Each query
 * rebuilds the inherited entries and recentEntries lists while holding the lock on recentEntries.
 * Stored intent URIs become components through parseComponent. When the model enables it, apps
 * used in the last three days are mixed in as suggestions, and recentEntries is then sorted by
 * time and cut to eight. getFrequentEntries scans the whole history and counts launches per
 * component.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RecentAppsLoader extends BaseEntryLoader {
    /**
     * These feature actions carry no component, and parseComponent returns null for them, so they
     * never become entries.
     */
    private static List<String> excludedActions = new ArrayList<String>();

    static {
        excludedActions.add("com.drarerix.emoticon.love.screen.ACTION_FEATURE_ALL_APPS");
        excludedActions.add("com.drarerix.emoticon.love.screen.ACTION_FEATURE_BOOST");
    }

    /**
     * Row count from the last query; loadEntries uses it to decide whether to retry without a
     * limit.
     */
    private int totalCount;

    public RecentAppsLoader(Context context) {
        super(context);
    }

    /**
     * Stays true while entries holds at most 8 items, so records from containers other than
     * all_apps are still accepted until entries reaches 9.
     */
    private boolean isUnderLimit() {
        return this.entries.size() <= 8;
    }

    @Override
    public final void loadEntries() {
        this.queryRecentApps(12);
        // The first query asks for 22 rows. If it yields fewer than 12 recent entries and returned
        // all 22 rows, the limit may have hidden older usable records, so the whole history is
        // read. If fewer than 22 rows came back, the full history was already seen and no retry
        // happens.
        if (this.recentEntries.size() < 12 && this.totalCount >= 22) {
            this.queryRecentApps(-1);
        }
    }

    private void queryRecentApps(int limitParam) {
        Cursor cursor1;
        try {
            String limitClause = "";
            if (limitParam != -1) {
                // Ten extra rows make up for skipped records; a limitParam of 12 gives " LIMIT
                // 22".
                limitClause = " LIMIT " + (limitParam + 10);
            }

            ContentResolver cr = this.context.getContentResolver();
            cursor1 = null;
            try {
                cursor1 = cr.query(LaunchHistoryContract.Records.CONTENT_URI, null, null, null, "modified DESC" + limitClause);
                if (cursor1 == null) {
                    return;
                }
                this.totalCount = cursor1.getCount();
                Set<String> unique = new HashSet<String>();
                Set<AppEntry2> allAppEntries = new HashSet<AppEntry2>();
                ComponentInfo icon = ComponentInfo.getDefault();

                synchronized (this.recentEntries) {
                    // Both lists are cleared first, so the unlimited retry replaces the earlier
                    // results instead of adding to them.
                    this.recentEntries.clear();
                    this.entries.clear();
                    while (cursor1.moveToNext()) {
                        LaunchHistory.Record data = new LaunchHistory.Record(cursor1);
                        // A record is skipped if it is hidden, if its URI was already seen, or if
                        // it is not from all_apps while entries already holds more than 8.
                        if (!("all_apps".equals(data.container) || isUnderLimit()) || data.isHidden() || unique.contains(data.intentUri)) {
                            continue;
                        }

                        // The URI is marked as seen before parsing, so a repeated URI that fails
                        // to parse is not parsed again.
                        unique.add(data.intentUri);
                        ComponentName cn = parseComponent(data.intentUri);
                        if (cn == null) {
                            continue;
                        }

                        AppEntry2 aae = new AppEntry2(cn, icon);
                        boolean exists = false;
                        // Different URIs can resolve to the same component, so a linear scan by
                        // componentName removes those duplicates.
                        for (int i = 0; i < this.entries.size(); i++) {
                            if (cn.equals(this.entries.get(i).componentName)) {
                                exists = true;
                            }
                        }

                        if (exists) {
                            continue;
                        }
                        // Only all_apps records enter recentEntries, with their modified time;
                        // records from other containers go only to entries.
                        if ("all_apps".equals(data.container)) {
                            allAppEntries.add(aae);
                            long modified = cursor1.getLong(cursor1.getColumnIndexOrThrow("modified"));
                            this.recentEntries.add(new BaseEntryLoader.RecentEntry(aae, modified));
                        }

                        this.entries.add(aae);
                        // Stops once 12 recent entries exist and entries has grown past 8.
                        if (this.recentEntries.size() >= 12 && !isUnderLimit()) {
                            break;
                        }
                    }

                    // Suggestions are merged while the lock is still held, so readers never see
                    // recentEntries before the merge.
                    if (AppConfig2.getInstance().model.recentSuggestionsEnabled) {
                        this.addSuggestions(allAppEntries);
                    }
                }
            } finally {
                if (cursor1 != null) {
                    cursor1.close();
                }
            }
        } catch (SQLiteException ignored) {
        }
    }

    /**
     * Adds up to eight recently used apps that are not already in the history-based set, then
     * sorts all recent entries newest first and keeps eight. The caller's set is cleared once it
     * has been used for the duplicate check.
     */
    private void addSuggestions(Set<AppEntry2> appEntries) {
        List<BaseEntryLoader.RecentEntry> applications = this.recentEntries;
        List<BaseEntryLoader.RecentEntry> suggestedRecentApps = new ArrayList<BaseEntryLoader.RecentEntry>();
        List<AppInfo> historyList = AppConfig2.getInstance().model.getAllApps();
        Collections.sort(historyList, (o1, o2) -> {
            if (o1.lastUsedTime > o2.lastUsedTime) {
                return -1;
            }
            if (o1.lastUsedTime < o2.lastUsedTime) {
                return 1;
            }
            return 0;
        });
        // Only apps used within the last three days
        long maxModified = System.currentTimeMillis() - 259200000L;

        for (int i = 0; i < historyList.size(); i++) {
            AppInfo info = historyList.get(i);
            if (info instanceof RemovableInfo) {
                continue;
            }
            if (info.lastUsedTime <= maxModified) {
                // The list is sorted by last use, newest first, so the first app outside the
                // window ends the scan.
                break;
            }
            // The launcher's own package is skipped, and so are components whose class name
            // contains the context's package name.
            if (!info.component.getPackageName().equals(MainApplication.getInstance().getPackageName())) {
                AppEntry2 aae = new AppEntry2(info.component, ComponentInfo.getDefault());
                if (!appEntries.contains(aae)) {
                    String className = aae.componentName.getClassName();
                    AppConfig2.getInstance();
                    if (!className.contains(AppConfig2.getContext().getPackageName())) {
                        suggestedRecentApps.add(new BaseEntryLoader.RecentEntry(aae, info.lastUsedTime));

                        if (suggestedRecentApps.size() >= 8) {
                            break;
                        }
                    }
                }
            }
        }
        applications.addAll(suggestedRecentApps);
        appEntries.clear();
        Collections.sort(this.recentEntries, (o1, o2) -> {
            if (o1.timestamp > o2.timestamp) {
                return -1;
            }
            if (o1.timestamp < o2.timestamp) {
                return 1;
            }
            return 0;
        });

        // Removes from the end down to index 8. For example, 5 history entries plus 8 suggestions
        // make 13, indices 12 to 8 are removed, and the 8 newest remain.
        for (int i = this.recentEntries.size() - 1; i >= 8; --i) {
            this.recentEntries.remove(i);
        }

    }

    /**
     * An explicit component is returned as is. Otherwise an excluded action yields null, and any
     * other intent is resolved by BadgeProvider, with an ArrayIndexOutOfBoundsException treated as
     * no component. A malformed URI prints its stack trace and yields null.
     */
    private static ComponentName parseComponent(String intentUri) {
        try {
            Intent intent = Intent.parseUri(intentUri, 0);
            ComponentName cn = intent.getComponent();
            if (cn != null) {
                return cn;
            } else {
                try {
                    if (excludedActions.contains(intent.getAction())) {
                        return null;
                    }
                    BadgeProvider provider = new BadgeProvider(intent);
                    return provider.resolveComponent();
                } catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Counts launches per component over the whole history, skipping URIs that contain
     * "com.drarerix.emoticon.love.screen". Returns components most-launched first; ties keep
     * first-seen order since Collections.sort is stable. On SQLException the counts gathered so
     * far are used.
     */
    public final List<AppEntry2> getFrequentEntries() {
        List<AppEntry2> mResultList = new ArrayList<AppEntry2>();
        List<UsageRecord> items = new ArrayList<UsageRecord>();
        ContentResolver cr = this.context.getContentResolver();
        Cursor cursor1 = null;

        try {
            cursor1 = cr.query(LaunchHistoryContract.Records.CONTENT_URI, null, null, null, null);
            if (cursor1 == null) {
                return mResultList;
            }

            ComponentInfo icon = ComponentInfo.getDefault();

            while (cursor1.moveToNext()) {
                LaunchHistory.Record data = new LaunchHistory.Record(cursor1);
                if (!data.intentUri.contains("com.drarerix.emoticon.love.screen")) {
                    ComponentName cn = parseComponent(data.intentUri);
                    if (cn != null) {
                        AppEntry2 aae = new AppEntry2(cn, icon);
                        boolean existinItem = false;
                        // Linear search over the records so far, so each distinct component keeps
                        // exactly one counter.
                        Iterator iterator = items.iterator();

                        while (iterator.hasNext()) {
                            UsageRecord item = (UsageRecord) iterator.next();
                            if (item.entry.equals(aae)) {
                                ++item.useCount;
                                existinItem = true;
                                break;
                            }
                        }

                        if (!existinItem) {
                            UsageRecord ur = new UsageRecord();
                            ur.entry = aae;
                            ur.useCount = 1;
                            items.add(ur);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor1 != null) {
                cursor1.close();
            }
        }

        // The subtraction orders by count, highest first; for example, counts A=3, B=1, C=3 give
        // A, C, B.
        Collections.sort(items, (o1, o2) -> o2.useCount - o1.useCount);

        for (int i = 0; i < items.size(); i++) {
            mResultList.add(items.get(i).entry);
        }

        return mResultList;
    }

    /**
     * One record per distinct entry, holding how many history rows resolved to it.
     */
    public final class UsageRecord {
        AppEntry2 entry;
        int useCount;
    }
}
