/*
 * Closes the phone-master tip dialog through DesktopTipsManager.hidePhoneMaster when the dismiss
 * view is clicked, without opening any tool.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    private final DesktopTipsManager tipsManager;

    public DismissClickListener(DesktopTipsManager tipsManager) {
        this.tipsManager = tipsManager;
    }

    @Override
    public final void onClick(View paramView) {
        this.tipsManager.hidePhoneMaster();
    }
}
