/*
 * Shows the hide-apps gesture guide on the Launcher search bar and, after five seconds, opens the
 * hidden apps screen if the gesture hint is enabled. canShowHideAppGuide allows it only while
 * hide_apps_opened is false and the stored show count is 0. onShow writes a non-zero count, so
 * canShowHideAppGuide returns false after one show.
 */
package com.drarerix.emoticon.love.screen;

public final class HideAppGuide extends BaseTipRule {
    @Override
    public final GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.HIDE_APP_GUIDE;
    }

    @Override
    public final GuideManager.ShowResult getShowState(GuideManager.GuideData guideData) {
        // Example: valid and allowed while another guide is visible gives SHOW_AFTER_CURRENT;
        // valid and allowed with nothing visible and no delay gives SHOW.
        return (!isValid(guideData) || !canShowHideAppGuide()) ? GuideManager.ShowResult.NOT_SHOW : (guideData.isDelayed() || guideData.manager.hasVisibleGuide) ? GuideManager.ShowResult.SHOW_AFTER_CURRENT : GuideManager.ShowResult.SHOW;
    }

    @Override
    public final void onShow(GuideManager.GuideData guideData) {
        if (isValid(guideData)) {
            ((Launcher) guideData.target).searchBar.setMode(GuideTips.Mode.HIDE_APP_GUIDE);
            int showCount = guideData.showCount;
            PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.context);
            int storedCount = prefsManager.getInt("PREF_KEY_HIDE_APP_GUIDE_SHOW_COUNT", 0);
            // Rounds the stored value down to a multiple of 10000, adds 10000, then adds
            // showCount. Example: stored 0 and showCount 3 give 10003; then stored 10003 and
            // showCount 5 give 20005.
            prefsManager.putInt("PREF_KEY_HIDE_APP_GUIDE_SHOW_COUNT", showCount + ((storedCount / 10000) + 1) * 10000);
            final GuideManager.GuideData copy = guideData.copy();
            UiHandler.postDelayed(new Runnable() {
                public final void run() {
                    Launcher launcher = (Launcher) copy.target;
                    if (launcher.getGestureHint().enabled) {
                        AnalyticsLogger.logEvent("Desktop_Tips_Gesture_Entered", new String[]{"Type", "HideApps"});
                        launcher.openHideApps();
                    }
                    // The guide is dismissed after the delay whether or not the hidden apps screen
                    // opened.
                    GuideManager.getInstance().dismiss();
                }
            }, 5000);
            return;
        }
        GuideManager.getInstance().dismiss();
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
        // Does not call super.isValid; only the target type and guide type are checked.
        return (guideData.target instanceof Launcher) && guideData.type == GuideManager.GuideType.HIDE_APP_GUIDE;
    }

    public static boolean canShowHideAppGuide() {
        PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.context);
        int showCount = prefsManager.getInt("PREF_KEY_HIDE_APP_GUIDE_SHOW_COUNT", 0);
        return !prefsManager.getBoolean("hide_apps_opened", false) && showCount == 0;
    }
}
