package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds lists of launchable apps from package-group specs. resolveCache is static, so resolved
 * entries keyed by spec string live as long as the process and are shared by all callers.
 */
public final class LaunchableAppFinder {
    private static Map<String, ResolveInfo> resolveCache = new HashMap();

    /**
     * Fills up to the limit of 100 from the groups and swallows any failure. If the result is not
     * exactly 100, system apps that handle dial, SMS, music and web intents are appended.
     */
    public static List<ApplicationInfo> findLaunchableApps(Context context, String... strArr) {
        ArrayList arrayList = new ArrayList();
        try {
            collectApps(context, arrayList, 100, RemoteConfig.getList(strArr));
        } catch (Exception e) {
        }
        if (arrayList.size() != 100) {
            PackageManager packageManager = context.getPackageManager();
            ArrayList arrayList2 = new ArrayList();
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:"));
            arrayList2.add(intent);
            Intent intent2 = new Intent("android.intent.action.SENDTO");
            intent2.setData(Uri.parse("smsto:"));
            arrayList2.add(intent2);
            Intent intent3 = new Intent();
            intent3.setAction("android.intent.action.MAIN");
            intent3.addCategory("android.intent.category.APP_MUSIC");
            // The data URI points at audio item 1 in external
            // media.
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent3.setData(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "1"));
            arrayList2.add(intent3);
            Intent intent4 = new Intent("android.intent.action.VIEW");
            intent4.setData(Uri.parse("http://www.facebook.com"));
            arrayList2.add(intent4);
            addFallbackApps(arrayList, packageManager, arrayList2, 100);
        }
        return arrayList;
    }

    /**
     * Resolves each group on its own with a limit of 50 and returns one list per group, in group
     * order. Unlike findLaunchableApps, exceptions are not caught here and no fallback apps are
     * added.
     */
    public static List<List<ApplicationInfo>> findAppsByGroup(Context context, String... strArr) {
        ArrayList arrayList = new ArrayList();
        List<List> packageGroups = (List<List>) RemoteConfig.getList(strArr);
        int size = packageGroups.size();
        for (int i = 0; i < size; i++) {
            ArrayList arrayList2 = new ArrayList();
            collectApps(context, arrayList2, 50, packageGroups.get(i));
            arrayList2.size();
            arrayList.add(arrayList2);
        }
        arrayList.size();
        return arrayList;
    }

    /**
     * Walks the specs in order: "package:<name>", "intent:<uri>" or a plain package name, with
     * empty strings skipped. A package is looked up only if FeatureFlags3.isAllowed accepts it and
     * it has a launch intent; a cached entry is used without that check.
     */
    private static void collectApps(Context context, ArrayList<ApplicationInfo> arrayList, int i, List list) {
        PackageManager packageManager = context.getPackageManager();
        int i2 = 0;
        // size counts down the specs left while i2 indexes forward through the list.
        for (int size = list.size(); size > 0; size--) {
            String str = (String) list.get(i2);
            if (str.startsWith("package:")) {
                ResolveInfo resolveInfo2 = resolveCache.get(str);
                String replaceFirst = str.replaceFirst("package:", "");
                // A null from resolveActivity is cached too, but get cannot tell it from absent,
                // so such packages are looked up again on every call.
                if (resolveInfo2 == null && FeatureFlags3.isAllowed(replaceFirst)) {
                    Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(replaceFirst);
                    if (launchIntentForPackage != null) {
                        resolveInfo2 = packageManager.resolveActivity(launchIntentForPackage, 0);
                        resolveCache.put(str, resolveInfo2);
                    }
                }
                if (resolveInfo2 != null) {
                    arrayList.add(resolveInfo2.activityInfo.applicationInfo);
                }
                // The check comes after the add and stops once the list holds i entries.
                if (arrayList.size() >= i) {
                    return;
                }
            } else if (str.startsWith("intent:")) {
                try {
                    // URI_INTENT_SCHEME is needed to parse "intent:" strings.
                    // Intent specs are never cached.
                    Intent parseUri = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                    ArrayList arrayList2 = new ArrayList(1);
                    arrayList2.add(parseUri);
                    addFallbackApps(arrayList, packageManager, arrayList2, i);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else if (!TextUtils.isEmpty(str)) {
                ResolveInfo resolveInfo3 = resolveCache.get(str);
                if (resolveInfo3 == null && FeatureFlags3.isAllowed(str)) {
                    Intent launchIntentForPackage2 = packageManager.getLaunchIntentForPackage(str);
                    if (launchIntentForPackage2 != null) {
                        resolveInfo3 = packageManager.resolveActivity(launchIntentForPackage2, 0);
                        resolveCache.put(str, resolveInfo3);
                    }
                }
                if (resolveInfo3 != null) {
                    arrayList.add(resolveInfo3.activityInfo.applicationInfo);
                }
                if (arrayList.size() >= i) {
                    return;
                }
            }
            i2++;
        }
    }

    /**
     * For each intent, looks through its handlers for the first system app with a launcher entry
     * not already listed, and adds that app once. The limit is checked only on entry, so each
     * intent can push the list one past i.
     */
    private static void addFallbackApps(ArrayList<ApplicationInfo> arrayList, PackageManager packageManager, ArrayList<Intent> arrayList2, int i) {
        if (arrayList.size() < i) {
            arrayList2.size();
            for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                Intent intent = arrayList2.get(i2);
                List<ResolveInfo> list = null;
                try {
                    // If the query throws IllegalStateException, list stays null and this intent
                    // is skipped.
                    list = packageManager.queryIntentActivities(intent, 0);
                } catch (IllegalStateException e) {
                }
                if (list != null && !list.isEmpty()) {
                    list.size();
                    for (int i3 = 0; i3 < list.size(); i3++) {
                        ResolveInfo resolveInfo = list.get(i3);
                        boolean z = false;
                        // only system apps are taken from the intent's handlers
                        if ((resolveInfo.activityInfo.applicationInfo.flags & 1) == 1) {
                            List<ActivityInfo> queryLauncherActivities = queryLauncherActivities(resolveInfo.activityInfo.applicationInfo.packageName, packageManager);
                            if (!(queryLauncherActivities == null || queryLauncherActivities.isEmpty())) {
                                Iterator<ActivityInfo> it = queryLauncherActivities.iterator();
                                while (true) {
                                    boolean z2 = z;
                                    if (!it.hasNext()) {
                                        z = z2;
                                        break;
                                    }
                                    ActivityInfo next = it.next();
                                    String str = next.packageName;
                                    boolean z3 = false;
                                    Iterator<ApplicationInfo> it2 = arrayList.iterator();
                                    while (true) {
                                        boolean z4 = z3;
                                        if (!it2.hasNext()) {
                                            z3 = z4;
                                            break;
                                        }
                                        // Duplicates are matched by package name across the whole
                                        // list.
                                        z3 = it2.next().packageName.equals(next.packageName) ? true : z4;
                                    }
                                    if (!z3) {
                                        // toUri(1) gives the "intent:#Intent;...;end" form that
                                        // the strings below are compared against.
                                        String uri = intent.toUri(1);
                                        // skip launcher entries that belong to a different feature of the same system app
                                        if ((!uri.equals("intent:#Intent;action=android.intent.action.VIEW;type=image/*;end") || !next.name.contains("camera")) && ((!uri.equals("intent:#Intent;action=android.media.action.IMAGE_CAPTURE;end") || !next.name.contains("gallery")) && ((!uri.equals("intent:#Intent;action=android.intent.action.PICK;type=vnd.android.cursor.dir/contact;end") || !next.name.contains("Dial")) && (!uri.equals("intent:#Intent;scheme=tel;action=android.intent.action.DIAL;end") || !next.name.contains("People"))))) {
                                            arrayList.add(next.applicationInfo);
                                            z = true;
                                        } else {
                                            // A filtered entry still ends the search for this
                                            // intent, so later handlers are not tried.
                                            z = true;
                                        }
                                    }
                                }
                            }
                        }
                        if (z) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the launcher activities of one package, or null if there are none or the query
     * fails.
     */
    private static List<ActivityInfo> queryLauncherActivities(String str, PackageManager packageManager) {
        List<ResolveInfo> list;
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(str);
        try {
            list = packageManager.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            list = null;
        }
        if (list == null || list.size() <= 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (ResolveInfo resolveInfo : list) {
            arrayList.add(resolveInfo.activityInfo);
        }
        return arrayList;
    }
}
