/*
 * Decides which desktop gesture guide, if any, should appear, and checks and shows the app drawer
 * guide. Candidates are tried in the fixed order of guideTypes, and each must pass its
 * GuideManager rule and then a type-specific check read from preferences or helper classes.
 * GuideManager.init runs with the given context before any rule is looked up. A guide that is
 * found is then throttled by preference flags for first display, on-screen state and the last
 * dismiss time.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.drarerix.emoticon.love.screen.GuideManager.GuideData;
import com.drarerix.emoticon.love.screen.GuideManager.GuideType;
import com.drarerix.emoticon.love.screen.GuideManager.ShowResult;

public final class DesktopGuideHelper {
    /**
     * The order here is the priority: the loop stops at the first type that qualifies, so a
     * showable search bar guide hides the other two.
     */
    private static final GuideType[] guideTypes = new GuideType[]{GuideType.SEARCH_BAR_GUIDE, GuideType.HIDE_APP_GUIDE, GuideType.APP_DRAWER_GUIDE};

    /**
     * The value is computed once: on the first call FeatureFlags3 decides it and it is stored
     * under the key, and every later call returns the stored value even if the feature flag
     * changes.
     */
    public static boolean isGestureNewVersion() {
        PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.context);
        String key = "PREF_KEY_IS_GESTURE_NEW_VERSION";

        boolean isGestureNewVersion;
        if (isGestureNewVersion = prefsManager.contains(key)) {
            isGestureNewVersion = prefsManager.getBoolean(key, false);
        } else {
            isGestureNewVersion = FeatureFlags3.isGestureNewVersionEnabled();
            prefsManager.putBoolean(key, isGestureNewVersion);
        }
        return isGestureNewVersion;
    }

    /**
     * Returns null for launcher versions below 50 (49 gives null, 50 goes on), when no candidate
     * qualifies, or when the guide was dismissed within the last hour; otherwise it returns the
     * first qualifying type.
     */
    public static GuideType getGuideToShow(Context context, int launcherVersion) {
        if (launcherVersion < 50) {
            return null;
        }
        GuideType guideType = null;
        GuideManager.getInstance().init(context);
        GuideType[] types = guideTypes;
        int count = types.length;

        GuideManager.ShowResult showResult = ShowResult.NOT_SHOW;
        for (int i = 0; i < count; ++i) {
            GuideType type = types[i];
            GuideManager.GuideData data = GuideManager.getInstance().newData();
            data.type = type;
            GuideRule rule;
            GuideManager.ShowResult showRes;

            // Each type's matching case breaks out of the labeled block with SHOW; falling through
            // to the end of the block yields NOT_SHOW, including when the rule itself is invalid.
            evaluate:
            {
                rule = GuideManager.getInstance().getRule(type);
                showResult = ShowResult.NOT_SHOW;
                if (rule.isValid(data)) {
                    if (type == GuideType.SEARCH_BAR_GUIDE) {
                        PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
                        int searchBarShowCount = prefs.getInt("PREF_KEY_SEARCH_BAR_GUIDE_SHOW_COUNT", 0);
                        boolean hasShownGameGuide = PrefsManager.getInstance(AppContext2.context).getBoolean("GAME_CENTER_HAS_SHOWN_BY_FINGER_SWAP_DOWN", false);
                        boolean hasOpenedSearch = prefs.getBoolean("search_opened", false);
                        // The search bar guide needs all four: a zero show count, the game center
                        // not yet shown by a finger swipe down, search never opened, and a visible
                        // search bar.
                        if (!hasShownGameGuide && !hasOpenedSearch && SearchPrefs.isSearchBarVisible() && searchBarShowCount == 0) {
                            showRes = ShowResult.SHOW;
                            break evaluate;
                        }
                    } else if (type == GuideType.HIDE_APP_GUIDE) {
                        if (HideAppGuide.canShowHideAppGuide()) {
                            showRes = ShowResult.SHOW;
                            break evaluate;
                        }
                    } else if (type == GuideType.APP_DRAWER_GUIDE && AppDrawerGuideRule.isAvailable()) {
                        showRes = ShowResult.SHOW;
                        break evaluate;
                    }
                }

                showRes = ShowResult.NOT_SHOW;
            }

            if (showRes == ShowResult.SHOW) {
                guideType = type;
                showResult = ShowResult.SHOW;
                break;
            }

            showResult = ShowResult.NOT_SHOW;
        }

        // The very first time a guide qualifies, the first-time flag (default true) is cleared and
        // the guide is returned without any dismiss-time check.
        if (guideType != null && showResult == ShowResult.SHOW) {
            if (PrefsManager.getInstance(AppContext2.context).getBoolean("DESKTOP_GESTURE_GUIDE_TRIGGER_IS_FIRST_TIME_SHOW", true)) {
                PrefsManager.getInstance(AppContext2.context).putBoolean("DESKTOP_GESTURE_GUIDE_TRIGGER_IS_FIRST_TIME_SHOW", false);
                return guideType;
            }

            // Only while the on-display flag is false does the dismiss time matter. Example:
            // dismissed 1,800,000 ms ago, which is within 3,600,000, gives null; a stored time of
            // 0 counts as never dismissed and returns the guide.
            if (!PrefsManager.getInstance(AppContext2.context).getBoolean("DESKTOP_GESTURE_GUIDE_TRIGGER_IS_ON_DISPLAY", true)) {
                long residentShownTime = PrefsManager.getInstance(AppContext2.context).getLong("DESKTOP_GESTURE_GUIDE_TRIGGER_DISMISS_TIME", 0L);
                long interval = 3600000L;
                // Stay hidden for an hour after the guide was dismissed
                if (residentShownTime != 0L && System.currentTimeMillis() - residentShownTime <= interval) {
                    return null;
                }

                return guideType;
            } else {
                return guideType;
            }
        } else {
            return null;
        }
    }

    /**
     * Uses a lower version gate than getGuideToShow, 35 instead of 50, and checks only the app
     * drawer rule plus AppDrawerGuideRule.isAvailable, without the preference throttling.
     */
    public static boolean isAppDrawerGuideAvailable(Context context, int launcherVersion) {
        if (launcherVersion < 35) {
            return false;
        } else {
            GuideManager.getInstance().init(context);
            GuideData data = GuideManager.getInstance().newData();
            data.type = GuideType.APP_DRAWER_GUIDE;
            return GuideManager.getInstance().getRule(GuideType.APP_DRAWER_GUIDE).isValid(data) && AppDrawerGuideRule.isAvailable();
        }
    }

    public static void showAppDrawerGuide(Context context) {
        GuideManager.getInstance().show(context, GuideType.APP_DRAWER_GUIDE, new Object[0]);
    }
}
