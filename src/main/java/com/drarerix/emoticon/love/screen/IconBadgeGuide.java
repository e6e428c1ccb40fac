/*
 * Turns on icon badges on the Launcher when the guide's show count is exactly 30 and update.user
 * is not set, and only while the iconBadge feature flag is on. It has no UI of its own and
 * dismisses itself right after onShow.
 */
package com.drarerix.emoticon.love.screen;

public final class IconBadgeGuide extends BaseTipRule {
    @Override
    public final GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.ICON_BADGE;
    }

    @Override
    public final GuideManager.ShowResult getShowState(GuideManager.GuideData guideData) {
        if (isValid(guideData)) {
            // A delayed request is queued after the current guide regardless of the count.
            if (guideData.isDelayed()) {
                return GuideManager.ShowResult.SHOW_AFTER_CURRENT;
            }
            if (guideData.showCount == 30 && !PrefsManager.getInstance(AppContext2.context).getBoolean("update.user", false)) {
                return GuideManager.ShowResult.SHOW;
            }
        }
        return GuideManager.ShowResult.NOT_SHOW;
    }

    @Override
    public final void onShow(GuideManager.GuideData guideData) {
        if (isValid(guideData)) {
            Launcher launcher = Launcher.getLauncher((android.content.Context) guideData.target);
            if (!launcher.isDestroyed()) {
                launcher.showBadge();
                EventBus.post("notificaiton_badge_bind");
            }
        }
        // Runs for valid and invalid data alike.
        GuideManager.getInstance().dismiss();
    }

    @Override
    public final boolean isValid(GuideManager.GuideData guideData) {
        return super.isValid(guideData) && guideData.target != null && (guideData.target instanceof Launcher) && FeatureFlags2.iconBadge;
    }
}
