/*
 * Keeps the list of app entries for every user and records each change in one of three delta
 * lists: addedApps, removedApps and changedApps. The add, remove and update methods ask
 * LauncherAppsCompat for a package's activities and match entries by user plus component. Removals
 * and refreshed data are reported back through the AppInfoProvider2 callbacks. Nothing in this
 * class clears the delta lists, so they keep growing across calls. A debug build or a
 * remote-config switch lets entries bypass the AppFilter.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppListModel2 {
    private AppInfoProvider2 callbacks;
    private AppFilter filter;
    public ArrayList<AppInfo> allApps = new ArrayList<>(42);
    public ArrayList<AppInfo> addedApps = new ArrayList<>(42);
    public ArrayList<AppInfo> removedApps = new ArrayList();
    public ArrayList<AppInfo> changedApps = new ArrayList();

    public AppListModel2(AppInfoProvider2 appInfoProvider2, AppFilter appFilter) {
        this.callbacks = appInfoProvider2;
        this.filter = appFilter;
    }

    /**
     * Adds the entry only when no existing entry has the same user and componentName, and only
     * when the filter accepts it. The filter check is skipped if skipFilter is true or no filter
     * is set. A new entry goes into both allApps and addedApps, and a duplicate is dropped without
     * notice. Each call scans allApps linearly, so adding n entries costs O(n²).
     */
    public final void addAppIfAbsent(AppInfo appInfo, boolean skipFilter) {
        if (skipFilter || this.filter == null || this.filter.accepts(appInfo.componentName)) {
            ArrayList<AppInfo> arrayList = this.allApps;
            ComponentName componentName = appInfo.componentName;
            UserHandleCompat user = appInfo.user;
            boolean exists = false;
            Iterator<AppInfo> it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                AppInfo existing = it.next();
                if (existing.user.equals(user) && existing.componentName.equals(componentName)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                this.allApps.add(appInfo);
                this.addedApps.add(appInfo);
            }
        }
    }

    /**
     * The default of false means that only a debug build or an explicit true for
     * Application/AppDrawerAppLongPress enables this. Callers pass the result as skipFilter, which
     * bypasses the AppFilter.
     */
    public static boolean isHiddenAppsEnabled() {
        boolean debugBuild = LauncherApplication.isDebugBuild();
        boolean configEnabled = RemoteConfig.getBoolean(false, new String[]{"Application", "AppDrawerAppLongPress"});
        return debugBuild || configEnabled;
    }

    public final void addApps(List<AppInfo> list) {
        // The flag is read once, so every entry in the batch is filtered the same way.
        boolean isHiddenAppsEnabled = isHiddenAppsEnabled();
        final Iterator<AppInfo> it = list.iterator();
        while (it.hasNext()) {
            addAppIfAbsent(it.next(), isHiddenAppsEnabled);
        }
    }

    public final void addPackageApps(Context context, String packageName, final UserHandleCompat user) {
        // Builds one entry per activity that LauncherAppsCompat lists for this package and user.
        List<LauncherActivityInfo> activities = LauncherAppsCompat.getInstance(context).getActivityList(packageName, user);
        boolean isHiddenAppsEnabled = isHiddenAppsEnabled();
        for (LauncherActivityInfo activity : activities) {
            final AppInfo appInfo = new AppInfo(context, activity, user, this.callbacks);
            appInfo.setFlag(16, !CurrentUserHolder.getCurrentUser().equals(appInfo.getUserHandle()));
            addAppIfAbsent(appInfo, isHiddenAppsEnabled);
        }
    }

    /**
     * Walks backwards so that removing index i does not shift entries that have not yet been
     * visited. Matching uses the intent's component, so entries with a null component are kept.
     */
    public final void removePackageApps(String packageName, UserHandleCompat user) {
        for (int i = this.allApps.size() - 1; i >= 0; i--) {
            AppInfo appInfo = this.allApps.get(i);
            ComponentName component = appInfo.intent.getComponent();
            if (appInfo.user.equals(user) && component != null && packageName.equals(component.getPackageName())) {
                this.removedApps.add(appInfo);
                this.allApps.remove(i);
            }
        }
    }

    /**
     * Unlike the other removers, this leaves allApps unchanged. Matching entries go to
     * refreshAppInfo and are appended to the caller's removedList. refreshAppInfo must not add to
     * or remove from allApps, or the for-each iterator throws ConcurrentModificationException.
     */
    public final void removeAppsInPackages(HashSet<String> packageNames, UserHandleCompat user, ArrayList<AppInfo> removedList) {
        for (AppInfo appInfo : this.allApps) {
            if (appInfo.user.equals(user) && packageNames.contains(appInfo.componentName.getPackageName())) {
                this.callbacks.refreshAppInfo(appInfo);
                removedList.add(appInfo);
            }
        }
    }

    /**
     * Brings the entries of one package and user into line with the activities the package lists
     * now. Stale entries are dropped, matching entries are refreshed, and new activities are
     * added.
     */
    public final void updatePackageApps(Context context, String packageName, UserHandleCompat user) {
        List<LauncherActivityInfo> activities = LauncherAppsCompat.getInstance(context).getActivityList(packageName, user);
        // With no activities left, every entry of this user and package is removed, reported
        // through removeComponent and recorded in removedApps. This branch matches on
        // componentName, while the later steps match on the intent's component.
        if (activities.size() <= 0) {
            for (int i = this.allApps.size() - 1; i >= 0; i--) {
                AppInfo appInfo = this.allApps.get(i);
                ComponentName componentName = appInfo.componentName;
                if (user.equals(appInfo.user) && packageName.equals(componentName.getPackageName())) {
                    this.removedApps.add(appInfo);
                    this.callbacks.removeComponent(componentName, user);
                    this.allApps.remove(i);
                }
            }
            return;
        }
        // Drop apps of the package whose activity no longer exists
        for (int size = this.allApps.size() - 1; size >= 0; size--) {
            AppInfo existingApp = this.allApps.get(size);
            ComponentName component = existingApp.intent.getComponent();
            if (component != null && user.equals(existingApp.user) && packageName.equals(component.getPackageName())) {
                boolean found = false;
                Iterator<LauncherActivityInfo> it = activities.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (it.next().getComponentName().equals(component)) {
                        found = true;
                        break;
                    }
                }
                // Example: entries A and B exist but the package now lists only A. B moves to
                // removedApps, and A stays to be refreshed below.
                if (!found) {
                    this.removedApps.add(existingApp);
                    this.allApps.remove(size);
                }
            }
        }
        boolean isHiddenAppsEnabled = isHiddenAppsEnabled();
        // Each current activity either refreshes its entry with the same user, package and class
        // and records it in changedApps, or becomes a new entry.
        for (LauncherActivityInfo activity : activities) {
            String activityPackage = activity.getComponentName().getPackageName();
            String className = activity.getComponentName().getClassName();
            Iterator<AppInfo> appIterator = this.allApps.iterator();
            AppInfo matchingApp = null;
            while (appIterator.hasNext()) {
                AppInfo next = appIterator.next();
                ComponentName nextComponent = next.intent.getComponent();
                if (nextComponent != null && user.equals(next.user) && activityPackage.equals(nextComponent.getPackageName()) && className.equals(nextComponent.getClassName())) {
                    matchingApp = next;
                    break;
                }
            }
            if (matchingApp == null) {
                // addAppIfAbsent matches by componentName rather than by the intent component, so
                // it still drops the new entry if one with that componentName exists.
                addAppIfAbsent(new AppInfo(context, activity, user, this.callbacks), isHiddenAppsEnabled);
            } else {
                this.callbacks.updateAppInfo(matchingApp, activity, true);
                this.changedApps.add(matchingApp);
            }
        }
    }
}
