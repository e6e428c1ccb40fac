package com.drarerix.emoticon.love.screen;

/**
 * The desktop guide that points at the app drawer (swipe up to open all apps). Like the search bar
 * and hide apps guides, it shows once (the launcher's hint over the workspace): its show count is
 * kept in prefs, and it closes after 5 s.
 */
public final class AppDrawerGuideRule extends BaseTipRule {
    private static final String PREF_SHOW_COUNT = "PREF_KEY_APP_DRAWER_GUIDE_SHOW_COUNT";

    @Override
    public GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.APP_DRAWER_GUIDE;
    }

    @Override
    public GuideManager.ShowResult getShowState(GuideManager.GuideData guideData) {
        if (!isValid(guideData) || !isAvailable()) {
            return GuideManager.ShowResult.NOT_SHOW;
        }
        return (guideData.isDelayed() || guideData.manager.hasVisibleGuide)
                ? GuideManager.ShowResult.SHOW_AFTER_CURRENT : GuideManager.ShowResult.SHOW;
    }

    @Override
    public void onShow(GuideManager.GuideData guideData) {
        if (!isValid(guideData)) {
            GuideManager.getInstance().dismiss();
            return;
        }
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
        int stored = prefs.getInt(PREF_SHOW_COUNT, 0);
        prefs.putInt(PREF_SHOW_COUNT, guideData.showCount + (stored / 10000 + 1) * 10000);
        ((Launcher) guideData.target).guideTips.showHint(GuideTips.HintType.GUIDE_APP_DRAWER);
        UiHandler.postDelayed(new Runnable() {
            public void run() {
                GuideManager.getInstance().dismiss();
            }
        }, 5000);
    }

    @Override
    public boolean isValid(GuideManager.GuideData guideData) {
        return super.isValid(guideData) && guideData.target instanceof Launcher;
    }

    /** The guide was never shown. */
    public static boolean isAvailable() {
        return PrefsManager.getInstance(AppContext2.context).getInt(PREF_SHOW_COUNT, 0) == 0;
    }
}
