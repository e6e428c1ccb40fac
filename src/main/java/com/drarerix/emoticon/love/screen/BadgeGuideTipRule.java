/*
 * Guide rule for TURN_ON_BADGE_GUIDE that always asks to be shown with focus; showing opens the
 * full-screen notification-cleaner access float window instead of refreshing GuideManager, and
 * dismissing closes that window with true.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

public final class BadgeGuideTipRule extends BaseTipRule {

  @Override
  public final GuideManager.GuideType getGuideType() {
    return GuideManager.GuideType.TURN_ON_BADGE_GUIDE;
  }

  @Override
  public final GuideManager.ShowResult getShowState(GuideManager.GuideData data) {
    return GuideManager.ShowResult.FOCUS_SHOW;
  }

  @Override
  public final void onShow(GuideManager.GuideData data) {
    LauncherFloatWindowManager.getInstance()
        .show(data.context,
            LauncherFloatWindowManager.FloatWindowType.NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN,
            false);
  }

  @Override
  public final void onDismiss() {
    LauncherFloatWindowManager.getInstance().dismiss(true);
  }
}
