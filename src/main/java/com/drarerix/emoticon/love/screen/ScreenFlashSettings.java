/*
 * Provides the screen-flash module's settings hooks: fixed switches, a remote default theme, a
 * permission resolver backed by RuleCache, and listeners for the permission-request activity. The
 * request listener manages the launcher float window and defers the float-window guide by posting
 * OpenFloatWindowSettingsTask after 800 ms. The guide listener logs each access step, usually as a
 * generic event plus a ScreenFlash-specific one. On first request it hands
 * OpenAllAccessDefaultTask to PrefsManager.runOnce when the plugin version is recent enough.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.os.Build;

import com.bravoria.call.activity.RequestPermissionsActivity;
import com.eltaria.assistant.receiver.IncomingCallReceiver;
import com.drarerix.emoticon.love.screen.ad.InterstitialGiftBroadcastReceiver;
import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

import java.util.Iterator;

public final class ScreenFlashSettings extends ScreenSettings {
    @Override
    public SettingsEntryFactory createSettingsEntry() {
        // Each factory call invokes LauncherApplication.getSettingsEntry through the method
        // reference.
        return LauncherApplication::getSettingsEntry;
    }

    @Override
    public void onScreenFlashReset() {
        // A reset tries to show a FLASH_SCREEN interstitial, and the boolean outcome is ignored.
        InterstitialAdManager.getInstance()
                .tryShowAd(InterstitialGiftBroadcastReceiver.GiftSource.FLASH_SCREEN.label);
    }

    @Override
    public void onCallFlashSettingsTurned() {
        // The setup type is sent as a string under type.
        AnalyticsLogger.logEvent("CallFlash_Settings_Turn",
                "type", String.valueOf(LauncherSetup.getSetupType()));

    }

    @Override
    public void onCallFlashSettingsClicked() {
        AnalyticsLogger.logEvent("CallFlash_Settings_Click");
    }

    @Override
    public int getDefaultTheme() {
        // Remote DefaultTheme value, falling back to 1 when unset.
        return RemoteConfig.getInt(1, "Application", "ScreenFlash", "DefaultTheme");
    }

    @Override
    public boolean isPermissionRequired() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Config2.Resolver createPermissionCheckListener() {
        return new Config2.Resolver() {
            @Override
            public int resolve(String permission) {
                // The rule list is filled from loadRules on first use and refreshed on later
                // calls, so every resolve runs either a load or a refresh.
                RuleCache ruleCache = RuleCache.getInstance();
                if (ruleCache.rules.isEmpty()) {
                    ruleCache.rules.addAll(ruleCache.loadRules());
                } else {
                    ruleCache.refreshRules();
                }
                // Starts at -1, so a permission with no matching rule falls through to the default
                // resolution.
                int score = -1;
                Iterator<Rule> iterator = ruleCache.rules.iterator();
                // The first matching rule in list order wins, even if a later match would give a
                // positive value; for example, a first match with value 0 ends the loop and leads
                // to super.resolve.
                while (iterator.hasNext()) {
                    Rule rule = iterator.next();
                    if (RuleCache.matches(rule, permission)) {
                        score = rule.value;
                        break;
                    }
                }
                // Fall back to the default resolution when no cached rule gives a positive value
                if (score <= 0) {
                    score = super.resolve(permission);
                }

                return score;
            }
        };
    }

    @Override
    public ThemeSource createAdConfig() {
        return new ThemeSelectionPage();
    }

    @Override
    public RequestPermissionsActivity.Listener createPermissionRequestListener() {
        return new RequestPermissionsActivity.Listener() {
            @Override
            public void onStateRegistered() {
                // Registers the incoming-call state listener when the request activity reports
                // that state is registered.
                IncomingCallReceiver.CallStateListener.register();
            }

            @Override
            public void onFloatWindowClosed() {
                // Marks the window as not showing before resetting the manager; onAllReset does
                // the same and also resets AccessSettings.
                LauncherFloatWindowManager.getInstance().setShowing(false);
                LauncherFloatWindowManager.getInstance().reset();
            }

            @Override
            public void onAllReset() {
                LauncherFloatWindowManager.getInstance().setShowing(false);
                LauncherFloatWindowManager.getInstance().reset();
                AccessSettings.reset();
            }

            @Override
            public void onFloatWindowResult(boolean isGranted) {
                // On API 18 and above, a grant shows the SCREEN_FLASH float window from the
                // application context; a denial or an older API does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (isGranted) {
                        LauncherFloatWindowManager.getInstance().show(MainApplication.getAppContext(),
                                LauncherFloatWindowManager.FloatWindowType.SCREEN_FLASH, true);
                    }
                }
            }

            @Override
            public void onOpenAccess(Activity activity) {
                AccessSettings.openAppSettings(activity, true);
            }

            @Override
            public void onRequestDelayed(Activity activity) {
                // Defers opening the float-window guide by 800 ms, and the task holds the given
                // activity until then.
                UiHandler.postDelayed(new OpenFloatWindowSettingsTask(activity), 800L);
            }
        };
    }

    @Override
    public RequestPermissionsActivity.GuideListener createAccessGuideListener() {
        return new RequestPermissionsActivity.GuideListener() {
            @Override
            public void onAccessPageShown(String action, String reason) {
                // The action and reason arguments are logged as Source and type.
                AnalyticsLogger.logEvent("ScreenFlash_AccessPage_Showed", true,
                        "Source", action, "type", reason);
            }

            @Override
            public void onFirstRequest(Activity activity) {
                // Only plugin version codes of 316 or more hand OpenAllAccessDefaultTask to
                // runOnce under the PERMISSION_REQUESTED_DEFAULT key.
                if (MainApplication.getPluginInfo().versionCode >= 316) {
                    PrefsManager.getInstance(AppContext2.appContext)
                            .runOnce(new OpenAllAccessDefaultTask(activity),
                                    "PREFS_KEY_SCREEN_FLASH_PERMISSION_REQUESTED_DEFAULT");
                }
            }

            @Override
            public void onPhoneAccessRequested() {
                // Each access step logs a generic event tagged with Type ScreenFlash, then a
                // ScreenFlash-prefixed one.
                AnalyticsLogger.logEvent("PhoneAccess_Requested", true, "Type", "ScreenFlash");
                AnalyticsLogger.logEvent("ScreenFlash_PhoneAccess_Requested", true);
            }

            @Override
            public void onPhoneAccessSucceeded() {
                AnalyticsLogger.logEvent("PhoneAccess_Succeed", true, "Type", "ScreenFlash");
                AnalyticsLogger.logEvent("ScreenFlash_PhoneAccess_Succeed", true);
            }

            @Override
            public void onContactsAccessRequested() {
                AnalyticsLogger.logEvent("ContactsAccess_Requested", true, "Type", "ScreenFlash");
                AnalyticsLogger.logEvent("ScreenFlash_ContactsAccess_Requested", true);
            }

            @Override
            public void onContactsAccessSucceeded() {
                AnalyticsLogger.logEvent("ContactsAccess_Succeed", true, "Type", "ScreenFlash");
                AnalyticsLogger.logEvent("ScreenFlash_ContactsAccess_Succeed", true);
            }

            @Override
            public void onContactsAllowed() {
                AnalyticsLogger.logEvent("ScreenFlash_PhoneContacts_Allow_Clicked", true);
            }

            @Override
            public void onDrawOverAppsRequested() {
                AnalyticsLogger.logEvent("ScreenFlash_DrawOverApps_Requested", true);
            }

            @Override
            public void onDrawOverAppsSucceeded() {
                AnalyticsLogger.logEvent("ScreenFlash_DrawOverApps_Succeed", true);
            }

            @Override
            public void onNotificationAccessRequested() {
                // Notification access uses AuthorityPage events tagged with type ScreenFlash,
                // alongside the ScreenFlash-specific event.
                AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Guide_Show", true,
                        "type", "ScreenFlash");
                AnalyticsLogger.logEvent("ScreenFlash_NotificationAccess_Requested", true);
            }

            @Override
            public void onNotificationAccessSucceeded() {
                AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Grant_Success",
                        true, "type", "ScreenFlash");

                AnalyticsLogger.logEvent("ScreenFlash_NotificationAccess_Succeed", true);
            }

            @Override
            public void onAllAccessGuideOpened() {
                AnalyticsLogger.logEvent("ScreenFlash_Access_AllOpen_Guide", true);
            }
        };
    }

    @Override
    public Class getServiceClass() {
        // NotificationServiceV18 is the service class reported for this module.
        return NotificationServiceV18.class;
    }

}
