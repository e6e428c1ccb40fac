/*
 * Picks a badge from BadgeProvider, preferring the primary badge when CurrentUserHolder reports a
 * primary theme and falling back to the secondary one, then sends it as feature badge 11. With
 * neither theme, or a null badge, nothing is sent, but the work still succeeds.
 */
package com.drarerix.emoticon.love.screen.schedule.workmanager;

import com.drarerix.emoticon.love.screen.AppWorker;
import com.drarerix.emoticon.love.screen.BadgeInfo;
import com.drarerix.emoticon.love.screen.BadgeManager;
import com.drarerix.emoticon.love.screen.BadgeProvider;
import com.drarerix.emoticon.love.screen.CurrentUserHolder;

public class UpdateThemeBadgeWorker extends AppWorker {
    @Override
    public final int doWork() {
        BadgeInfo badgeInfo = null;
        if (CurrentUserHolder.hasPrimaryTheme()) {
            badgeInfo = BadgeProvider.getPrimaryBadge();
        } else if (CurrentUserHolder.hasSecondaryTheme()) {
            badgeInfo = BadgeProvider.getSecondaryBadge();
        }
        if (badgeInfo != null) {
            BadgeManager.sendFeatureBadge(11, badgeInfo);
        }
        return WorkResult.SUCCESS;
    }
}
