/*
 * Handles a row's Apply button: it stores the theme as the adapter's selection and applies it at
 * once if the service exists, else marks the adapter waiting and posts a bind request so
 * setCustomizeService finishes the apply.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ThemeApplyClickListener implements View.OnClickListener {
    private final ThemeListAdapter3 owner;
    private final ThemeInfo3 theme;

    ThemeApplyClickListener(ThemeListAdapter3 owner, ThemeInfo3 theme) {
        this.owner = owner;
        this.theme = theme;
    }

    @Override
    public final void onClick(View v) {
        ThemeListAdapter3 adapter = this.owner;
        adapter.selectedTheme = this.theme;
        if (adapter.host.getCustomizeService() == null) {
            adapter.waitingForService = true;
            EventBus.post("notification_bind_customize_activity_customize_service");
        } else {
            adapter.applyTheme();
        }

    }
}
