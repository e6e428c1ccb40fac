/*
 * Routes the user into system settings pages so the default home app can be changed, then closes
 * itself. When WizardMode.isThirdPartyHome reports true, onCreate first opens a general or
 * sub-settings page with request code 10 and shows the set-as-default guide; otherwise it goes
 * straight to openDefaultAppsPage. A code 10 result leads on to openDefaultAppsPage unless
 * DeviceInfo.isSettingsAvailable is false, and a code 11 result closes the screen. Any touch also
 * closes it, and onStop and onDestroy cancel the toast and guide it leaves behind.
 */
package com.drarerix.emoticon.love.screen.dialog;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import com.drarerix.emoticon.love.screen.AnimatedToast;
import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.DeviceInfo;
import com.drarerix.emoticon.love.screen.FeatureFlags;
import com.drarerix.emoticon.love.screen.GuideManager;
import com.drarerix.emoticon.love.screen.ResolverGuideView;
import com.drarerix.emoticon.love.screen.WizardMode;

public class SetAsDefaultVivoBridgingActivity extends BaseActivity {

    /**
     * Set only on the WizardMode.clearDefault path, so onStop cancels the toast only after that
     * redirect.
     */
    private boolean redirectedToSettings = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (WizardMode.isThirdPartyHome(this)) {
            if (DeviceInfo.isSettingsAvailable()) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Explicit component; when the device lacks it, ActivityNotFoundException sends
                // control to the sub-settings fallback below.
                intent.setClassName("com.android.settings", "com.android.settings.Settings$GeneralSettingsActivity");
                try {
                    // Request code 10 brings the user back through onActivityResult, which then
                    // moves on to the default apps step.
                    startActivityForResult(intent, 10);
                } catch (ActivityNotFoundException e) {
                    // GeneralSettingsActivity does not exist, fall back to the vivo settings fragment
                    intent = new Intent();
                    intent.setAction("android.settings.SETTINGS.SUB_SETTINGS");
                    intent.putExtra("extra", "fragment:com.vivo.settings.DesktopUsageRightsFragment");

                    if (DeviceInfo.isVivoDevice && FeatureFlags.isVivoBridgeEnabled) {
                        ResolverGuideView.setLastChosenActivity(this);
                    }

                    try {
                        startActivityForResult(intent, 10);
                    } catch (Exception e2) {
                        // With neither settings page startable there is nothing left to show, so
                        // the screen closes.
                        finish();
                    }
                } catch (SecurityException e3) {
                    // A SecurityException is not retried with the fallback; the screen just
                    // closes.
                    finish();
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("android.settings.SETTINGS.SUB_SETTINGS");
                intent.putExtra("extra", "fragment:com.vivo.settings.DesktopUsageRightsFragment");

                if (DeviceInfo.isVivoDevice && FeatureFlags.isVivoBridgeEnabled) {
                    ResolverGuideView.setLastChosenActivity(this);
                }

                try {
                    startActivityForResult(intent, 10);
                } catch (Exception e) {
                    finish();
                }
            }

            // Runs after every launch attempt above, including the ones whose catch has already
            // called finish().
            GuideManager.getInstance().show(this, GuideManager.GuideType.SET_AS_DEFAULT_GUIDE, Boolean.FALSE);
        } else {
            openDefaultAppsPage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (redirectedToSettings) {
            AnimatedToast.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10:
                AnimatedToast.cancel();

                // Code 10 only comes from the isThirdPartyHome branch; without settings it ends
                // here, otherwise it continues to the default apps page.
                if (WizardMode.isThirdPartyHome(this) && !DeviceInfo.isSettingsAvailable()) {
                    finish();
                } else {
                    openDefaultAppsPage();
                }
                break;
            // 11 is the request code both branches of openDefaultAppsPage pass on, so a return
            // here ends the flow.
            case 11:
                finish();
                break;
        }
    }

    private void openDefaultAppsPage() {
        if(DeviceInfo.isAdvancedAppsSupported()) {
            openAdvancedAppsSettings();
        } else {
            // Marked before leaving so onStop can cancel the toast once this activity goes to the
            // background.
            redirectedToSettings = true;
            WizardMode.clearDefault(this, 11);
        }
    }

    @SuppressLint("WrongConstant")
    private void openAdvancedAppsSettings() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(android.provider.Settings.ACTION_HOME_SETTINGS);
        // API 24 (N) and later open AdvancedAppsActivity; older releases open HomeSettingsActivity
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setClassName("com.android.settings", "com.android.settings.Settings$AdvancedAppsActivity");
        } else {
            intent.setClassName("com.android.settings", "com.android.settings.Settings$HomeSettingsActivity");
        }
        startActivityForResult(intent, 11);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations make the close instant.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch closes this bridging screen.
        finish();
        // Returning true consumes the event, so no view below receives it.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuideManager.getInstance().dismiss();
        AnimatedToast.cancel();
    }
}
