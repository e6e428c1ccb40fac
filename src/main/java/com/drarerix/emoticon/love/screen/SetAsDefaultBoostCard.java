/*
 * Tip rule that decides when to show a set-as-default float window from boost counters in the main
 * prefs, and shows or removes that window. getShowState allows a show when at least 3 effective
 * boosts have happened since the last show and fewer than 3 shows have occurred so far. onShow
 * bumps the show count and records the current boost count, so the next show needs 3 more boosts.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

/**
 * {@link BaseTipRule} shown after enough effective boosts to guide setting as default.
 */
public final class SetAsDefaultBoostCard extends BaseTipRule {

    private FloatWindowView floatWindow;

    @Override
    public GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.SET_AS_DEFAULT_BOOSTED;
    }

    @Override
    public GuideManager.ShowResult getShowState(GuideManager.GuideData tipParams) {
        if (tipParams.isDelayed()) {
            return GuideManager.ShowResult.NEXT_SHOW;
        }

        final PrefsManager prefs = PrefsManager.getInstance(AppContext2.MAIN_PREFS);
        // The default -2 lets a fresh install show once a single boost is recorded: 1 - (-2) = 3.
        final int lastShowBoostTimes = prefs.getInt("last_set_as_default_tip_show_effective_boost_times", -2);
        final int boostTimes = prefs.getInt("effective_boost_times", 0);
        final int showTimes = prefs.getInt("set_as_default_after_boost_show_times", 0);
        return boostTimes - lastShowBoostTimes >= 3
                && showTimes < 3
                ? GuideManager.ShowResult.SHOW : GuideManager.ShowResult.NOT_SHOW;
    }

    @Override
    public void onShow(GuideManager.GuideData tipParams) {
        if (floatWindow == null) {
            // The window is built once, from args[0] cast to Long, and reused by later shows and
            // by onDismiss.
            floatWindow = new FloatWindowParams(tipParams.context, (Long) tipParams.args[0]);
        }
        LauncherFloatWindowManager.getInstance().show(floatWindow);

        final PrefsManager prefs = PrefsManager.getInstance(AppContext2.MAIN_PREFS);
        prefs.putInt("set_as_default_after_boost_show_times",
                prefs.getInt("set_as_default_after_boost_show_times", 0) + 1);
        prefs.putInt("last_set_as_default_tip_show_effective_boost_times",
                prefs.getInt("effective_boost_times", 0));
    }

    @Override
    public void onDismiss() {
        LauncherFloatWindowManager.getInstance().remove(floatWindow);
    }
}
