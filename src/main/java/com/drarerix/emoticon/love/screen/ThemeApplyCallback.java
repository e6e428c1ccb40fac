/*
 * Callback run when ThemeApplyController finishes applying a theme. It picks one outcome and then
 * always finishes the activity. A launch intent carrying "load.theme.on.launch" shows a toast and
 * records the theme. Content that is not enabled launches the fallback flow. Otherwise the theme
 * is saved as the last applied result.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

// 主题/壁纸应用完成后的统一善后
final class ThemeApplyCallback implements ThemeApplyController.ThemeAppliedCallback {
    private final CustomizeServiceActivity activity;
    private final String themeName;

    @Override
    public final void onThemeApplied(String theme, Intent intent) {
        // The intent check comes first, so a launch intent skips the content check even for a
        // theme whose content is not enabled.
        if(intent != null && intent.hasExtra("load.theme.on.launch")) {
            ToastHelper.show(R.string.ack, 0);
            FeatureFlags2.recordApplied(theme);
        } else if(!OnlineHelper.isContentEnabled(theme)) {
            FeatureFlags2.launchFallback(activity, "apply_theme_or_wallpaper", 1);
        } else {
            PrefsManager.getInstance().putString("customize_3d_theme_applied_result", theme);
        }

        // Reached from all three branches, so the activity closes whatever the outcome.
        activity.finish();
    }

    ThemeApplyCallback(CustomizeServiceActivity activity, String themeName) {
        this.activity = activity;
        this.themeName = themeName;
    }
}
