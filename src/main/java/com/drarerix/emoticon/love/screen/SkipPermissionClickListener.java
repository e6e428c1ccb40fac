/*
 * Handles the skip button on the permission prompt. It logs the tap and goes to the layout's
 * report-and-dismiss step without asking for anything, the same end AllowPermissionClickListener
 * reaches when nothing is missing.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.CommonRequestPermissionLayout;

public final class SkipPermissionClickListener implements View.OnClickListener {
    private final CommonRequestPermissionLayout layout;

    public SkipPermissionClickListener(CommonRequestPermissionLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        CommonRequestPermissionLayout layout = this.layout;
        AnalyticsLogger.logEvent("Opening_Access_Skip_Clicked_1", true);
        layout.reportAccessAndDismiss();
    }
}
