/*
 * Keeps ChargingShowManager.isSwitchChecked in step with the SwitchCompat shown on Lollipop and
 * newer; it only stores the value.
 */
package com.drarerix.emoticon.love.screen;

import android.widget.CompoundButton;

final class SwitchCheckedAndroid implements CompoundButton.OnCheckedChangeListener {
    private final ChargingShowManager manager;

    SwitchCheckedAndroid(ChargingShowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.manager.isSwitchChecked = isChecked;
    }
}
