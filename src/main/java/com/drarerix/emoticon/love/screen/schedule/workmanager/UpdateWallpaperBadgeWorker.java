/*
 * Sets the package-badge preference at once, then posts work that sends an animated badge with
 * text "1" that is not shown in its parent, as feature badge 2. Only after sending the badge does
 * that posted work set the package-prepared preference.
 */
package com.drarerix.emoticon.love.screen.schedule.workmanager;

import com.drarerix.emoticon.love.screen.AppWorker;
import com.drarerix.emoticon.love.screen.BadgeInfo;
import com.drarerix.emoticon.love.screen.BadgeManager;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.UiHandler;

public class UpdateWallpaperBadgeWorker extends AppWorker {
    @Override
    public final int doWork() {
        final PrefsManager prefs = PrefsManager.getInstance();
        prefs.putBoolean("should_show_package_badge", true);
        // Because the badge work is posted, doWork can return SUCCESS before it runs, so
        // pref_key_package_prepared may still be unset at that point.
        UiHandler.post(() -> {
            BadgeInfo badge = BadgeInfo.withText(null, "1");
            badge.showInParent = false;
            badge.animated = true;
            BadgeManager.sendFeatureBadge(2, badge);
            prefs.putBoolean("pref_key_package_prepared", true);
        });
        return WorkResult.SUCCESS;
    }
}
