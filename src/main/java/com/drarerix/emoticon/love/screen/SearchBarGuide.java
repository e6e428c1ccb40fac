/*
 * Handles the search bar gesture guide on the Launcher. It asks for FOCUS_SHOW only while
 * canShowSearchGuide holds, meaning search is not in gesture mode and the gesture hint should
 * still show. onShow either records the hint as dismissed and closes the guide after five seconds,
 * or stores a show count and opens search after five seconds if the launcher is alive and the hint
 * is enabled. Both delayed tasks run on the main thread, and onDismiss resets the search bar mode.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

public final class SearchBarGuide extends BaseTipRule {
    @Override
    public final GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.SEARCH_BAR_GUIDE;
    }

    @Override
    public final GuideManager.ShowResult getShowState(GuideManager.GuideData guideData) {
        return (!isValid(guideData) || !canShowSearchGuide()) ? GuideManager.ShowResult.NOT_SHOW : GuideManager.ShowResult.FOCUS_SHOW;
    }

    @Override
    public final void onShow(GuideManager.GuideData guideData) {
        if (isValid(guideData)) {
            final Launcher launcher = (Launcher) guideData.target;
            if (canShowSearchGuide()) {
                SearchPrefs.recordGestureHintDismissed();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public final void run() {
                        GuideManager.getInstance().dismiss();
                    }
                }, 5000);
            } else {
                int showCount = guideData.showCount;
                PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.context);
                int storedCount = prefsManager.getInt("PREF_KEY_SEARCH_BAR_GUIDE_SHOW_COUNT", 0);
                // Same encoding as the hide-apps count: the stored value rounded down to a
                // multiple of 10000, plus 10000, plus showCount.
                prefsManager.putInt("PREF_KEY_SEARCH_BAR_GUIDE_SHOW_COUNT", showCount + ((storedCount / 10000) + 1) * 10000);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public final void run() {
                        // The guide is dismissed here only when search opens; otherwise this task
                        // does not dismiss it.
                        if (!launcher.isDestroyed() && launcher.getGestureHint().enabled) {
                            AnalyticsLogger.logEvent("Desktop_Tips_Gesture_Entered", new String[]{"Type", "GameCenter"});
                            launcher.openSearch();
                            GuideManager.getInstance().dismiss();
                        }
                    }
                }, 5000);
            }
        } else {
            GuideManager.getInstance().dismiss();
        }
    }

    @Override
    public final void onDismiss() {
        GuideManager.GuideData current = GuideManager.getInstance().getCurrent();
        if (current.target != null && (current.target instanceof Launcher)) {
            ((Launcher) current.target).searchBar.resetMode(true);
        }
    }

    @Override
    public final boolean isValid(GuideManager.GuideData guideData) {
        return super.isValid(guideData) && guideData.target != null && (guideData.target instanceof Launcher);
    }

    private static boolean canShowSearchGuide() {
        return (SearchPrefs.isSearchWithGesture() || !SearchPrefs.shouldShowGestureHint()) ? false : true;
    }
}
