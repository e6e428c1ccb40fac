/*
 * Screen for turning the hidden-apps lock on or off and for changing its password. On create, a
 * stale lock flag is cleared when no password exists, and the switch is shown in the stored state.
 * Each switch change writes the preference at once and opens HideAppsSetPasswordActivity: request
 * 0 sets a password when turning on, and request 1 verifies when turning off. When either request
 * returns, the switch is reset to whether a password exists. Start and stop post a status of 10 or
 * -10 on the EventBus, and the root view is hidden while paused.
 */
package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.ColorCompat;
import com.drarerix.emoticon.love.screen.DeviceInfo3;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.HideAppsPrefs;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.ToolbarHelper;

public class HideAppsSettingsActivity extends BaseDialogActivityLite
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Gets top padding equal to the status bar height, and is hidden in onPause and shown again in
     * onResume.
     */
    private View rootView;
    private View passwordRow;

    private SwitchCompat toggleSwitch;
    /**
     * Lock state before the latest switch change; onCheckedChanged compares the new state with it
     * to tell turning on from turning off, and only onCreate and onActivityResult update it.
     */
    private boolean lockEnabled;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.cl);

        rootView = findViewById(R.id.l_);
        // onAttachedToWindow lays content out fullscreen behind the status bar, so this padding
        // keeps the layout below it.
        rootView.setPadding(0, DisplayUtils2.getStatusBarHeight(this), 0, 0);

        View toggleRow = findViewById(R.id.x5);
        toggleSwitch = (SwitchCompat) toggleRow.findViewById(R.id.x6);
        passwordRow = findViewById(R.id.x7);

        // The lock may not stay enabled without a password, so the stored flag is forced off
        // first.
        if (!HideAppsPrefs.isPasswordSet()) {
            HideAppsPrefs.setLockEnabled(false);
        }
        lockEnabled = HideAppsPrefs.isLockEnabled();
        // Set before the listener is attached on the next lines, so restoring the state does not
        // open a password screen.
        toggleSwitch.setChecked(lockEnabled);

        // Clicking anywhere on the row is forwarded to the switch by onClick.
        toggleRow.setOnClickListener(this);
        toggleSwitch.setOnCheckedChangeListener(this);
        passwordRow.setOnClickListener(this);
        Toolbar toolbar = ToolbarHelper.setup(this, R.string.x1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setBackgroundColor(ColorCompat.getColor(this, R.color.jv));
        DeviceInfo3.setStatusBarColor(this, ColorCompat.getColor(this, R.color.jv));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Posts 10 while visible; onStop posts -10 under the same key.
        ScreenResult result = new ScreenResult();
        result.put("notify_hide_apps_settings_status", 10);
        EventBus.post("notify_hide_apps_settings_status", result);
    }

    @Override
    public void onStop() {
        super.onStop();

        ScreenResult result = new ScreenResult();
        result.put("notify_hide_apps_settings_status", -10);
        EventBus.post("notify_hide_apps_settings_status", result);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        updateStatusText();
    }

    @Override
    public void onPause() {
        super.onPause();
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View clicked) {
        // Row clicks go through performClick, so every state change runs through onCheckedChanged.
        switch (clicked.getId()) {
            case R.id.x5:
                toggleSwitch.performClick();
                break;

            case R.id.x7:
                // With a password present, request 0 opens the password screen in change mode:
                // verify the old password, then ask for a new one.
                if (HideAppsPrefs.isPasswordSet()) {
                    // change password
                    Intent intent = new Intent(HideAppsSettingsActivity.this,
                            HideAppsSetPasswordActivity.class);
                    intent.putExtra("from_reset_item", true);
                    // open verify password first
                    intent.putExtra("request_verify", HideAppsPrefs.isPasswordSet());
                    intent.putExtra("request_password", true);
                    startActivityForResult(intent, 0);
                } else {
                    // setup password
                    toggleSwitch.performClick();
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FeatureFlags2.enableFullscreen(this);
        findViewById(android.R.id.content)
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.x6) {
            // The preference follows the switch immediately, before the password screen returns;
            // onActivityResult later corrects the switch.
            HideAppsPrefs.setLockEnabled(isChecked);
            // Off to on: request 0 asks only for a new password, without verifying.
            if (isChecked && !lockEnabled) { // first time enable lock switch
                Intent intent = new Intent(this, HideAppsSetPasswordActivity.class);
                intent.putExtra("request_verify", false);
                intent.putExtra("request_password", true);
                startActivityForResult(intent, 0);
            } else if (!isChecked && lockEnabled) { // need password to verify
                Intent intent = new Intent(this, HideAppsSetPasswordActivity.class);
                intent.putExtra("request_verify", HideAppsPrefs.isPasswordSet());
                intent.putExtra("request_password", false);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Chooses the password row's status text from the stored lock flag.
     */
    private void updateStatusText() {
        boolean lockOn = HideAppsPrefs.isLockEnabled();
        TextView statusText = (TextView) passwordRow.findViewById(R.id.x8);
        if (lockOn) {
            statusText.setText(R.string.wy);
        } else {
            statusText.setText(R.string.x0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, and the lock is taken to be on exactly when a password
        // exists. lockEnabled is assigned before setChecked, so the listener fired by setChecked
        // sees matching values and launches no further screen.
        if (requestCode == 0 || requestCode == 1) {
            lockEnabled = HideAppsPrefs.isPasswordSet();
            toggleSwitch.setChecked(lockEnabled);
            updateStatusText();
        }
    }
}
