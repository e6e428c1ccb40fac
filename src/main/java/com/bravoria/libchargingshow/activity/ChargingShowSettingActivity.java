/*
 * Shows the settings screen with a single switch that turns the charging show on or off. Below
 * Lollipop it shows ChargingShowSwitchView, otherwise a SwitchCompat; each starts at
 * manager.isEnabled() and has its own listener. setChargingShowEnabled stores the choice, and
 * finish logs the state at exit.
 */
package com.bravoria.libchargingshow.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.bravoria.libchargingshow.view.ChargingShowSwitchView;
import com.drarerix.emoticon.love.screen.BaseActivity2;
import com.drarerix.emoticon.love.screen.ChargingShowManager;
import com.drarerix.emoticon.love.screen.Res;
import com.drarerix.emoticon.love.screen.SettingsBackClickListener;
import com.drarerix.emoticon.love.screen.SettingsCheckedChangeListener;
import com.drarerix.emoticon.love.screen.SettingsSwitchListener;

public class ChargingShowSettingActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Res.Layout2.charging_show_settings_layout);
        findViewById(Res.Id.settings_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        ChargingShowManager manager = ChargingShowManager.getInstance();
        // Listeners are bound in onStart, so each time the screen becomes visible they are rebound
        // and the switch state is read again from the manager.
        findViewById(Res.Id.settings_back_image_btn).setOnClickListener(new SettingsBackClickListener(this, manager));

        ChargingShowSwitchView enableSwitch = findViewById(Res.Id.charging_show_enable_btn);
        SwitchCompat compatSwitch = findViewById(Res.Id.charging_show_enable_switch);
        // Only one of the two switches is visible; the other is set to GONE so it takes no space.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            enableSwitch.setVisibility(View.VISIBLE);
            compatSwitch.setVisibility(View.GONE);
            enableSwitch.setChecked(manager.isEnabled());
            enableSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this));
        } else {
            enableSwitch.setVisibility(View.GONE);
            compatSwitch.setVisibility(View.VISIBLE);
            compatSwitch.setChecked(manager.isEnabled());
            compatSwitch.setOnCheckedChangeListener(new SettingsCheckedChangeListener(this));
        }
    }

    public static void setChargingShowEnabled(boolean enabled) {
        ChargingShowManager manager = ChargingShowManager.getInstance();
        manager.setEnabled(enabled);
        // Turning the show off also hides it at once, while turning it on only stores the setting.
        if (!enabled) {
            manager.hide();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The event is logged after super.finish and reports "on" or "off" from the manager's
        // state at that moment.
        ChargingShowManager.getInstance().logPageWithValues("ChargingShow_HomePage_SettingsPage_Back", "status", ChargingShowManager.getInstance().isEnabled() ? "on" : "off");
    }
}
