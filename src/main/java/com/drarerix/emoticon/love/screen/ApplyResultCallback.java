/*
 * After a theme is applied, rebuilds the adapter's list so button states match the new current
 * theme, and sets the "apply_theme_or_wallpaper" flag to 1 when online content is not enabled for
 * that theme.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

final class ApplyResultCallback implements ThemeApplyController.ThemeAppliedCallback {
    private final ThemeListAdapter3 owner;

    ApplyResultCallback(ThemeListAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onThemeApplied(String themeName, Intent flags) {
        this.owner.populateData();
        if (!OnlineHelper.isContentEnabled(themeName)) {
            FeatureFlags2.setFlag(this.owner.context, "apply_theme_or_wallpaper", 1);
        }

    }
}
