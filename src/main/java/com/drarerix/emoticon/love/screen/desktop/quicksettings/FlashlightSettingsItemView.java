/*
 * Shows and toggles the flashlight as a quick settings tile through the shared FlashlightManager
 * singleton. The tile takes its state from the manager's on field. While the view is attached, a
 * listener refreshes the icon on each event the manager reports, including changes made elsewhere.
 * A click and a long press both toggle the flashlight.
 */
package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.FlashlightManager;
import com.drarerix.emoticon.love.screen.FlashListener;
import com.drarerix.emoticon.love.screen.QuickSettingsItemView;

public class FlashlightSettingsItemView extends QuickSettingsItemView {

    private boolean flashlightOn;
    private FlashListener listener = new FlashListener() {
        @Override
        public final void onEvent() {
            updateState();
        }
    };

    public FlashlightSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle(R.string.ab3);
        updateState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FlashlightManager.getInstance().addListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FlashlightManager.getInstance().removeListener(listener);
    }

    public final void updateState() {
        // Reads the singleton's public field directly, so the icon shows whatever the manager last
        // recorded.
        flashlightOn = FlashlightManager.getInstance().on;
        setIcon(flashlightOn ? R.drawable.settings_flashlight_active_svg : R.drawable.settings_flashlight_svg);
    }

    @Override
    public void onClick(View v) {
        boolean z = true;
        if (flashlightOn) {
            z = false;
        }
        AnalyticsLogger.logEvent("QuickSettings_Toggle_Clicked", new String[]{"type", "Flashlight"});
        setFlashlight(z);
        // Refreshes right after the request instead of waiting for a listener event.
        updateState();
    }

    @Override
    public boolean onLongClick(View v) {
        onClick(this);
        return true;
    }

    /**
     * Turning on calls turnOn and then startPreview; turning off calls turnOff and then
     * stopPreview; the early return keeps the two paths apart.
     */
    private void setFlashlight(boolean status) {
        FlashlightManager manager = FlashlightManager.getInstance();
        if (status) {
            manager.turnOn();
            manager.startPreview();
            return;
        }
        manager.turnOff();
        manager.stopPreview();
    }
}
