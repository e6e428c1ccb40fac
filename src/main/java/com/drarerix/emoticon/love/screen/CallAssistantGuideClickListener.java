/*
 * Click handler for the floating call-assistant guide on a cell layout. It opens the guide
 * activity with source code 3, hides the floating guide, logs the show with the same code, saves a
 * flag saying the guide was clicked at least once, and records an analytics event.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;

public final class CallAssistantGuideClickListener
        implements View.OnClickListener
{
    private final CellLayout cellLayout;

    public CallAssistantGuideClickListener(CellLayout paramCellLayout) {
        this.cellLayout = paramCellLayout;
    }

    @Override
    public final void onClick(View paramView)
    {
        CallAssistantGuide.startGuideActivity(this.cellLayout.context, 3);
        this.cellLayout.hideFloatingGuide();
        CallAssistantGuide.logGuideShow(3);
        PrefsManager.getInstance().putBoolean("pref_key_call_assistant_floating_guide_ever_clicked", true);
        AnalyticsLogger.logEvent("CallAssistant_Floating_Click", true);
    }
}
