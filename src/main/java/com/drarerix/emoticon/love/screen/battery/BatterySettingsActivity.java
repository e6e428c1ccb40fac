/*
 * Settings screen with one switch that turns the charging screen on or off. Each time the screen
 * resumes, the switch is set from ChargingScreenSettings. Each change to the switch, whether from
 * the switch itself or from tapping its row, is written back in onCheckedChanged. Once attached to
 * a window, the root view is laid out under the status bar and padded down by its height.
 */
package com.drarerix.emoticon.love.screen.battery;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.DensityUtil;
import com.drarerix.emoticon.love.screen.ChargingScreenSettings;
import com.drarerix.emoticon.love.screen.ToolbarActivity;
import com.drarerix.emoticon.love.screen.FeatureFlags;

public class BatterySettingsActivity extends ToolbarActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private SwitchCompat batterySwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tapping the whole row is forwarded to the switch in onClick, so the row and the switch
        // act as one control.
        findViewById(R.id.sg).setOnClickListener(this);

        batterySwitch = (SwitchCompat) findViewById(R.id.si);
        batterySwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final int getContentLayout() {
        return R.layout.bq;
    }

    @Override
    public final int getTitleRes() {
        return R.string.a0n;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, not only in onCreate, so a change made elsewhere while this screen
        // was hidden is shown. If the state differs, setChecked fires onCheckedChanged, which only
        // writes back the value just read.
        batterySwitch.setChecked(ChargingScreenSettings.isChargingScreenEnabled());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sg:
                // performClick toggles the switch, and the toggle runs onCheckedChanged, so the
                // stored setting follows the row tap.
                batterySwitch.performClick();
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View rootView = findViewById(R.id.sd);
        // The fullscreen layout flag lets content draw under the status bar, and the top padding
        // of the bar's height keeps it from being covered.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        rootView.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
        FeatureFlags.applyEdgeToEdge(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like Back; any other item goes to the superclass, and its
        // answer is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == batterySwitch) {
            ChargingScreenSettings.setChargingScreenEnabled(isChecked);
        }
    }
}
