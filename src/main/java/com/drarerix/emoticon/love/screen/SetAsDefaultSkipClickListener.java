/*
 * Handles the skip button for the same two cases as SetAsDefaultClickListener. It applies
 * setAsDefault with the stored flag and tracks the click with false, logging nothing itself.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class SetAsDefaultSkipClickListener implements View.OnClickListener {
    private final CommonSetAsDefaultLayout layout;
    private final boolean isDefault;

    public SetAsDefaultSkipClickListener(CommonSetAsDefaultLayout layout, boolean isDefault) {
        this.layout = layout;
        this.isDefault = isDefault;
    }

    @Override
    public final void onClick(View v) {
        CommonSetAsDefaultLayout layout = this.layout;
        boolean isDefault = this.isDefault;
        layout.setAsDefault(isDefault);
        layout.trackClick(isDefault, false);
    }
}
