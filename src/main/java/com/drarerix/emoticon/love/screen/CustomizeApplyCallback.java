/*
 * Callback from ThemeApplyController that launches the fallback flow keyed
 * "apply_theme_or_wallpaper" when OnlineHelper reports the theme's content as not enabled. In
 * every other case it does nothing, and the intent is ignored.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;

// 主题/壁纸应用完成回调
public final class CustomizeApplyCallback implements ThemeApplyController.ThemeAppliedCallback {
    private final CustomizeActivity activity;

    public CustomizeApplyCallback(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThemeApplied(String theme, Intent intent) {
        if(!OnlineHelper.isContentEnabled(theme)) {
            FeatureFlags2.launchFallback(activity, "apply_theme_or_wallpaper", 1);
        }
    }
}
