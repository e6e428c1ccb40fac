/*
 * Tip rule for the set-as-default guide. getShowState decides from stored preferences whether to
 * show the guide, and onShow queues a SetDefaultBackOccasion.
 */
package com.drarerix.emoticon.love.screen;

public final class SetAsDefaultPrompt extends BaseTipRule {
    @Override
    public final GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.SET_AS_DEFAULT;
    }

    @Override
    public final GuideManager.ShowResult getShowState(GuideManager.GuideData data) {
        PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.context);
        long setDefaultTime = prefsManager.getLong("PREF_KEY_LAST_SET_DEFAULT_TIME", -1L);
        // 21600000 ms is 6 hours, and a stored time of -1 means no time was recorded. For example,
        // a last set 5 hours ago gives NOT_SHOW. A last set 7 hours ago, with 2 times stored and
        // FeatureFlags3 not disabled, gives SHOW, or NEXT_SHOW when the data is delayed.
        if (setDefaultTime > 0 && System.currentTimeMillis() - setDefaultTime > 21600000 && !FeatureFlags3.isDisabled() && prefsManager.getInt("PREF_KEY_SET_DEFAULT_TIMES", 0) < 3) {
            return data.isDelayed() ? GuideManager.ShowResult.NEXT_SHOW : GuideManager.ShowResult.SHOW;
        } else {
            return GuideManager.ShowResult.NOT_SHOW;
        }
    }

    @Override
    public final void onShow(GuideManager.GuideData data) {
        OccasionManager.getInstance().enqueue(new SetDefaultBackOccasion());
    }

    @Override
    public final void onDismiss() {
    }
}
