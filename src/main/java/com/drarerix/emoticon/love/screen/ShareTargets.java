/*
 * Builds the ordered app list that RecentAppsPopupView shows from three sources. First come up to
 * four of the loader's recent entries, then up to two apps used in the last three days, then
 * frequent entries until there are eight. Later sources skip apps already in the list. The result
 * is empty unless a loader exists and smart assistant is enabled in the model.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareTargets {

    private static List<AppEntry2> loadRecentUsedApps() {
        List<AppEntry2> recentUsedApps = new ArrayList<>();
        List<AppInfo> appList = AppConfig2.getInstance().model.getAllApps();

        // Sorting newest first lets the loop below stop at the first app older than the cutoff.
        Collections.sort(appList, RecentTimeComparator.INSTANCE);

        // Three days in milliseconds: 3*24*60*60*1000 = 259,200,000.
        long sinceTimeStamp = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L;
        for (int i = 0; i < appList.size(); i++) {
            AppInfo info = appList.get(i);
            // RemovableInfo items are skipped and do not count toward the limit of two.
            if (info instanceof RemovableInfo) {
                continue;
            }
            if (info.lastUsedTime <= sinceTimeStamp) {
                break;
            }
            recentUsedApps.add(new AppEntry2(info.component, CurrentUserHolder.getCurrentUser()));

            if (recentUsedApps.size() >= 2) {
                break;
            }
        }

        return recentUsedApps;
    }

    public static List<AppEntry2> getShareTargets() {
        List<AppEntry2> shareTargets = new ArrayList<>();

        RecentAppsLoader recentAppsLoader = AppConfig2.getInstance().recentAppsLoader;
        if (recentAppsLoader != null && AppConfig2.getInstance().model.smartAssistantEnabled) {
            List<AppEntry2> typeApps = recentAppsLoader.getRecentEntries();

            List<AppEntry2> timeApps = loadRecentUsedApps();

            List<AppEntry2> frequentApps = recentAppsLoader.getFrequentEntries();

            int typeAppsToAdd = 4;
            if (typeApps.size() <= typeAppsToAdd) {
                typeAppsToAdd = typeApps.size();
            }
            for (int i = 0; i < typeAppsToAdd; i++) {
                shareTargets.add(typeApps.get(i));
            }

            for (int i = 0; i < timeApps.size(); i++) {
                AppEntry2 entry = timeApps.get(i);
                if (!containsApp(shareTargets, entry)) {
                    shareTargets.add(entry);
                }
            }

            for (int i = 0; i < frequentApps.size(); i++) {
                AppEntry2 appInfo = frequentApps.get(i);
                if (!containsApp(shareTargets, appInfo)) {
                    shareTargets.add(appInfo);
                    // The cap of eight applies only here; for example, four recent and two timed
                    // entries leave room for two frequent apps.
                    if (shareTargets.size() >= 8) {
                        break;
                    }
                }
            }
        }

        return shareTargets;
    }

    /**
     * Duplicates are found with AppEntry2.equals.
     */
    private static boolean containsApp(List<AppEntry2> list, AppEntry2 entry) {
        for (AppEntry2 e : list) {
            if (entry.equals(e)) {
                return true;
            }
        }
        return false;
    }
}
