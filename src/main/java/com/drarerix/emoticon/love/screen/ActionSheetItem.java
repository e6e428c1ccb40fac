/*
 * Describes one action offered for a desktop entry and decides which action names each entry type
 * gets. The four action lists and the launcher preferences are built once, when the class loads.
 * getAvailableActions hands out those shared lists directly. Each ActionSheetItem copies its
 * package name from its component when it is constructed.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ActionSheetItem {

    private static List<String> appActions;
    private static List<String> systemAppActions;
    private static List<String> folderActions;
    private static List<String> removeOnlyActions;
    private static PrefsManager prefs;

    static {
        // The list order sets the order of the rows, because the loader posts rows by their index
        // in this list.
        appActions =
                new ArrayList(Arrays.asList("REMOVE", "UNINSTALL", "APP_INFO"));
        systemAppActions =
                new ArrayList(Arrays.asList("REMOVE", "APP_INFO"));
        folderActions =
                new ArrayList(Arrays.asList("REMOVE", "UNPACK"));
        removeOnlyActions =
                new ArrayList(Collections.singletonList("REMOVE"));

        prefs = PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS);
    }

    public ComponentName componentName;
    public String action;
    public String packageName;
    public ActionSheetConfig config;

    ActionSheetItem(ComponentName componentName, String action, ActionSheetConfig config) {
        this.componentName = componentName;
        this.action = action;
        // componentName must not be null, because the package name is read from it here.
        this.packageName = componentName.getPackageName();
        this.config = config;
    }

    /**
     * Type 6 gives no actions for "all.apps", otherwise remove only. Type 0 offers uninstall only
     * for non-system apps. Type 2 is a folder; types 4 (a widget) and 7 are remove only; any other type gives null.
     * Throws if the package is no longer installed.
     */
    public static List<String> getAvailableActions(AppEntry3 appInfo, Context paramContext) throws PackageManager.NameNotFoundException {
        List<String> actions = null;
        switch (appInfo.itemType) {
            case 6:
                // Type 6 entries must be BadgeProvider instances, since the cast happens before
                // the feature id is compared.
                if (((BadgeProvider) appInfo).featureId.equals("all.apps")) {
                    actions = Collections.EMPTY_LIST;
                } else {
                    actions = removeOnlyActions;
                }
                return actions;
            case 0:
                final PackageManager packageManager = paramContext.getPackageManager();
                // Either flag marks the app as system. For example, an updated preinstalled app
                // gets REMOVE and APP_INFO but no UNINSTALL.
                if ((packageManager.getApplicationInfo(appInfo.getPackageName(), 0).flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                    actions = systemAppActions;
                } else {
                    actions = appActions;
                }
                return actions;
            case 2:
                actions = folderActions;
                return actions;
            case 4: // a widget
            case 7:
                actions = removeOnlyActions;
                return actions;
        }

        // Callers must check for a null result.
        return actions;
    }
}
