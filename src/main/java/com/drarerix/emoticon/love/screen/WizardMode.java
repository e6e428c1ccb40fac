/*
 * Picks and launches a device-specific way for the user to make this app the default home screen.
 * setAsDefault takes a mode from detectMode, or CLEAR_ACTIVITY for a manual request, then stores
 * it in lastMode and logs it. It then dispatches to the settings openers, the ClearDefaultActivity
 * flow or the Vivo bridging activity, and returns a numeric outcome. openDefaultSettings branches
 * further on ROM and SDK to a single settings or picker intent, and may show the set-as-default
 * guide on success. Most launches go through helpers that catch exceptions and report failure as
 * false.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.dialog.ClearDefaultActivity;
import com.drarerix.emoticon.love.screen.dialog.OppoSetAsDefaultGuideActivity;
import com.drarerix.emoticon.love.screen.dialog.SetAsDefaultVivoBridgingActivity;
import com.drarerix.emoticon.love.screen.dialog.SetAsDefaultWarningActivity;

public final class WizardMode {
    /**
     * Holds the mode chosen by the latest setAsDefault call, and stays 0 until the first call.
     */
    public static int lastMode = 0;

    public static final class DefaultMode {
        public static final int CLEAR_ACTIVITY = 3;
        public static final int CLEAR_DEFAULT = 1;
        private static final int[] MODES = new int[]{1, 2, 3, 4};
        public static final int SETTINGS_PAGE = 2;
        public static final int VIVO_BRIDGE = 4;

        /**
         * Returns a copy, so callers can't change the shared MODES array.
         */
        public static int[] getModes() {
            return MODES.clone();
        }

        protected DefaultMode() {
        }
    }

    /**
     * Returns 2 for the settings path; SETTINGS_PAGE always returns 2, even if nothing opened.
     * Returns 1 when ClearDefaultActivity was started for a result, and 0 when it wasn't or the
     * mode is unknown. VIVO_BRIDGE returns 3 when the home intent resolves outside the "android"
     * package, and 1 otherwise.
     */
    public static int setAsDefault(Context context, int requestCode, boolean isManual) {
        int status = detectMode();
        // A manual request keeps SETTINGS_PAGE but turns every other mode into CLEAR_ACTIVITY. For
        // example, a manual request on an HTC KitKat device, detected as CLEAR_DEFAULT, goes
        // straight to ClearDefaultActivity.
        if (isManual && status != DefaultMode.SETTINGS_PAGE) {
            status = DefaultMode.CLEAR_ACTIVITY;
        }
        lastMode = status;
        SetAsHomeAnalytics.logShow(status, isManual);
        int result;
        switch (status) {
            case DefaultMode.CLEAR_DEFAULT:
                // Settings are tried first, and only when no settings intent starts does this fall
                // back to ClearDefaultActivity.
                if (openDefaultSettings(context)) {
                    result = 2;
                } else {
                    result = clearDefault(context, requestCode) ? 1 : 0;
                }
                break;
            case DefaultMode.SETTINGS_PAGE:
                openDefaultSettings(context);
                result = 2;
                break;
            case DefaultMode.CLEAR_ACTIVITY:
                result = clearDefault(context, requestCode) ? 1 : 0;
                break;
            case DefaultMode.VIVO_BRIDGE:
                openVivoBridge(context, requestCode);
                result = isThirdPartyHome(context) ? 3 : 1;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    public static void showWarning(Context context, DefaultLauncherChecker.Source source) {
        Intent intent = new Intent(context, SetAsDefaultWarningActivity.class);
        intent.putExtra("show.set.default.source", source.ordinal());
        ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.ak, R.anim.ac);
        // The custom enter and exit animations apply only through the options bundle.
        context.startActivity(intent, options != null ? options.toBundle() : null);
    }

    public static String getSourceKey(DefaultLauncherChecker.Source source) {
        // Only these two sources have a key; callers get null for every other source.
        switch (source) {
            case ALL_APPS_BANNER:
                return "AppDrawer_SetAsHome";
            case SETTINGS:
                return "LauncherSettings_SetAsHome";
            default:
                return null;
        }
    }

    /**
     * The checks run in order, so a device that matches an earlier rule never reaches a later one.
     * Anything unmatched gets CLEAR_ACTIVITY.
     */
    private static int detectMode() {
        // For example, MIUI on API 17 fails the first rule, which needs API 18 or later, and falls
        // through to CLEAR_ACTIVITY. HTC on API 21 gets CLEAR_DEFAULT, and Huawei gets
        // SETTINGS_PAGE only on API 22.
        int osVersion = Build.VERSION.SDK_INT;
        if ((RomInfo.isMiui && osVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) || RomInfo.isVivo || (RomInfo.isHuawei && osVersion == Build.VERSION_CODES.LOLLIPOP_MR1) || RomInfo.isOppo) {
            return DefaultMode.SETTINGS_PAGE;
        }
        if ((RomInfo.isHtc && Build.VERSION_CODES.KITKAT <= osVersion && osVersion <= Build.VERSION_CODES.LOLLIPOP) || (RomInfo.isLg && osVersion == Build.VERSION_CODES.KITKAT) || (RomInfo.isAsus && osVersion == Build.VERSION_CODES.M)) {
            return DefaultMode.CLEAR_DEFAULT;
        }
        if (RomInfo.isZte) {
            return DefaultMode.VIVO_BRIDGE;
        }
        return DefaultMode.CLEAR_ACTIVITY;
    }

    public static boolean clearDefault(Context context, int requestCode) {
        // If the resolver's last chosen package isn't this app, this app is recorded as last
        // chosen before ClearDefaultActivity starts.
        if (!TextUtils.equals(context.getPackageName(), ResolverGuideView.getLastChosenPackageInResolve())) {
            ResolverGuideView.setLastChosenActivityToSelf();
        }
        // Returns true only when the activity was started for a result; a plain start or a failed
        // start gives false.
        return startIntentForResult(context, new Intent(context, ClearDefaultActivity.class), requestCode);
    }

    @SuppressLint({"WrongConstant"})
    public static boolean isThirdPartyHome(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            // When no default home is set, the platform resolves HOME to its chooser in the
            // "android" package, so any other package means some home app is the default.
            if (!"android".equals(context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName)) {
                return true;
            }
            AnalyticsLogger.logEvent("Vivo_Replace_Switch_Open", true);
            return false;
        } catch (Exception e) {
            AnalyticsLogger.logEvent("Vivo_Replace_Switch_Open", true);
            return false;
        }
    }

    // Reports true only when a result is expected back from the started activity.
    private static boolean startIntentForResult(Context context, Intent intent, int requestCode) {
        boolean forResult = false;
        try {
            // A negative request code or a non-Activity context falls back to a plain start, which
            // reports false; a thrown exception also gives false.
            if (requestCode < 0 || !(context instanceof Activity)) {
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
                forResult = true;
            }
        } catch (Exception e) {
        }
        return forResult;
    }

    private static boolean openDefaultSettings(Context context) {
        boolean showTip;
        int osVersion = Build.VERSION.SDK_INT;
        boolean success;
        // Only the pre-Lollipop MIUI general-settings path sets showTip, and showTip is passed on
        // to the guide.
        if (RomInfo.isMiui) {
            // On MIUI with API 23 or later, version 10 and above uses the HTC-action preferred
            // list page, and older versions use the preferred settings page.
            if (osVersion >= Build.VERSION_CODES.M) {
                if (RomInfo.getMiuiVersion() >= 10) {
                    success = openHtcSettings(context);
                    showTip = false;
                } else {
                    success = openPreferredSettings(context);
                    showTip = false;
                }
            } else if (osVersion < Build.VERSION_CODES.LOLLIPOP && !RomInfo.getOsVersion().contains("3.0")) {
                ActivityLauncher.launch(context, new Intent("android.settings.SETTINGS"));
                showTip = true;
                success = true;
            } else {
                success = openPreferredSettings(context);
                showTip = false;
            }
        } else if (RomInfo.isHtc) {
            success = openHtcPicker(context);
            showTip = false;
        } else if (RomInfo.isLg) {
            success = openLgSelector(context);
            showTip = false;
        } else if (RomInfo.isOppo) {
            // Oppo always reports false, so no guide is shown here, and the CLEAR_DEFAULT branch
            // of setAsDefault would fall back to clearDefault.
            openOppoGuide(context);
            showTip = false;
            success = false;
        } else {
            success = openHomeSettings(context);
            showTip = false;
        }
        // The guide appears only when an opener succeeded and isEnabled() is true.
        if (success && DefaultLauncherChecker.isEnabled()) {
            GuideManager.getInstance().show(context, GuideManager.GuideType.SET_AS_DEFAULT_GUIDE, Boolean.valueOf(showTip));
        }
        return success;
    }

    @SuppressLint({"WrongConstant"})
    private static boolean openHomeSettings(Context context) {
        Intent intent = new Intent();
        // Starts in a new task with a cleared task stack, kept out of recents.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("android.settings.HOME_SETTINGS");
        // API 24 and later target AdvancedAppsActivity, and older releases target
        // HomeSettingsActivity.
        intent.setClassName("com.android.settings", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? "com.android.settings.Settings$AdvancedAppsActivity" : "com.android.settings.Settings$HomeSettingsActivity");
        return startActivitySafely(context, intent);
    }

    @SuppressLint({"WrongConstant"})
    private static boolean openPreferredSettings(Context context) {
        IntentFilter preferredFilter = new IntentFilter("android.intent.action.MAIN");
        preferredFilter.addCategory("android.intent.category.HOME");
        Intent preferredIntent = new Intent("android.intent.action.MAIN");
        preferredIntent.addCategory("android.intent.category.HOME");
        Intent intent = new Intent();
        // NEW_TASK is added only for a non-Activity context, where the platform requires it for
        // starting an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClassName("com.android.settings", "com.android.settings.Settings$PreferredSettingsActivity");
        // The extras describe this app's Launcher as the preferred MAIN/HOME handler, with a
        // matching filter, the intent itself and a label.
        intent.putExtra("preferred_app_package_name", context.getPackageName());
        intent.putExtra("preferred_app_class_name", Launcher.class.getName());
        intent.putExtra("is_user_confirmed", true);
        intent.putExtra("preferred_app_intent", preferredIntent);
        intent.putExtra("preferred_app_intent_filter", preferredFilter);
        intent.putExtra("preferred_app_label", context.getString(R.string.aao));
        return startActivitySafely(context, intent);
    }

    private static boolean openHtcSettings(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.htc.intent.ACTION_PERSONALIZE_DEFAULT_LAUNCHER");
        intent.setClassName("com.android.settings", "com.android.settings.Settings$PreferredListSettingsActivity");
        return startActivitySafely(context, intent);
    }

    private static boolean openHtcPicker(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.htc.intent.ACTION_PERSONALIZE_DEFAULT_LAUNCHER");
        intent.setClassName("com.htc.home.personalize", "com.htc.home.personalize.picker.DefaultLauncherPicker");
        return startActivitySafely(context, intent);
    }

    @SuppressLint({"WrongConstant"})
    private static void openOppoGuide(Context context) {
        // With wizard mode on, this app is recorded as the resolver's last chosen package, as in
        // clearDefault.
        if (FeatureFlags2.useWizardMode) {
            if (!TextUtils.equals(context.getPackageName(), ResolverGuideView.getLastChosenPackageInResolve())) {
                ResolverGuideView.setLastChosenActivityToSelf();
            }
        }
        Intent settingsIntent = new Intent("android.intent.action.MAIN");
        // NO_HISTORY removes the settings page from the back stack once the user leaves it.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        settingsIntent.setAction("android.settings.HOME_SETTINGS");
        settingsIntent.setClassName("com.android.settings", "com.android.settings.Settings$HomeSettingsActivity");
        // Nothing starts when no activity matches the home-settings intent.
        if (context.getPackageManager().queryIntentActivities(settingsIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            try {
                // startActivities puts the guide activity on top of the settings page; a failure
                // is only printed.
                context.startActivities(new Intent[]{settingsIntent, new Intent(context, OppoSetAsDefaultGuideActivity.class)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    private static boolean openLgSelector(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setAction("android.intent.action.MAIN");
        intent.setClassName("com.lge.homeselector", "com.lge.homeselector.HomeSelector");
        return startActivitySafely(context, intent);
    }

    private static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Any exception, such as no matching activity, gives false instead of propagating.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void openVivoBridge(Context context, int requestCode) {
        // Requires an Activity context because of the cast; a negative requestCode starts the
        // activity without expecting a result.
        Intent intent = new Intent(context, SetAsDefaultVivoBridgingActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
