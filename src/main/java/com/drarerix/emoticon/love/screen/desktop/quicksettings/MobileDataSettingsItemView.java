/*
 * Shows and toggles mobile data as a quick settings tile, reading and writing the state through
 * MobileDataUtils. A click does not call updateState. The icon is refreshed in onResult when the
 * EventBus posts notification.mobile.data.change, which this view observes only while it is
 * attached.
 */
package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.QuickSettingsItemView;
import com.drarerix.emoticon.love.screen.MobileDataUtils;

public class MobileDataSettingsItemView extends QuickSettingsItemView implements ResultListener {

    private boolean mobileDataOn;

    public MobileDataSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle(R.string.ab4);
        updateState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.addObserver("notification.mobile.data.change", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.removeObserver(this);
    }

    private void updateState() {
        mobileDataOn = MobileDataUtils.isMobileDataEnabled(getContext());
        setIcon(mobileDataOn ? R.drawable.settings_mobile_data_active_svg : R.drawable.settings_mobile_data_svg);
    }

    @Override
    public void onClick(View v) {
        boolean z = true;
        // Requests the opposite of mobileDataOn, which holds the value read at the last refresh.
        if (mobileDataOn) {
            z = false;
        }
        AnalyticsLogger.logEvent("QuickSettings_Toggle_Clicked", new String[]{"type", "MobileData"});
        // Falls back to the system settings when the toggle cannot be changed directly
        if (!MobileDataUtils.setMobileDataEnabled(getContext(), z)) {
            ActivityLauncher.launch(getContext());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press always opens the screen launched by the single-argument
        // ActivityLauncher.launch, the same screen used as the click fallback.
        ActivityLauncher.launch(getContext());
        return true;
    }

    @Override
    public final void onResult(String action, ScreenResult result) {
        // Refreshes before logging so that the logged On or Off is the newly read state.
        updateState();
        AnalyticsLogger.logEvent("Launcher_Action_MobileNetwork", new String[]{mobileDataOn ? "On" : "Off"});
    }
}
