/*
 * Drives the launcher settings screen. onCreate wires click handlers to the rows, hides rows whose
 * feature is switched off by remote config or not supported on the device, and loads the switch
 * states. A row click either opens another settings activity or forwards to its switch through
 * performClick. onCheckedChanged then applies each switch change to the matching preference or
 * service. The set-as-home flow runs through DefaultLauncherChecker: its onResult callback stores
 * pendingStatus, and onStop reads that value to decide whether to restart the app when the
 * launcher is still not the default home.
 */
package com.drarerix.emoticon.love.screen.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravoria.libchargingshow.activity.ChargingShowActivity;
import com.calbefen.notification.NotificationMessageAlertActivity;
import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.ActivityLifecycleMonitor;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AccessSettings;
import com.drarerix.emoticon.love.screen.AlertDialogCompat;
import com.drarerix.emoticon.love.screen.CallAssistantGuide;
import com.drarerix.emoticon.love.screen.CallAssistantPrefs;
import com.drarerix.emoticon.love.screen.CallIdleController;
import com.drarerix.emoticon.love.screen.ChargingScreenGate;
import com.drarerix.emoticon.love.screen.ChargingScreenSettings;
import com.drarerix.emoticon.love.screen.DefaultLauncherChecker;
import com.drarerix.emoticon.love.screen.WizardMode;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.GdprConsentManager;
import com.drarerix.emoticon.love.screen.GuideHolder;
import com.drarerix.emoticon.love.screen.LauncherSetup;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.LocaleListener;
import com.drarerix.emoticon.love.screen.NotificationCleanerUtils;
import com.drarerix.emoticon.love.screen.NotificationHelper;
import com.drarerix.emoticon.love.screen.NotificationHelper3;
import com.drarerix.emoticon.love.screen.PermissionChecker;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.PushTopicManager;
import com.drarerix.emoticon.love.screen.SetAsDefaultStrategy;
import com.drarerix.emoticon.love.screen.SmsAssistantConfig;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.ToastHelper;
import com.drarerix.emoticon.love.screen.GuideManager;
import com.drarerix.emoticon.love.screen.ToolbarActivity;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.UpdateHelper;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.AppLockHomeActivity;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.guide.GuideAppProtectedActivity;
import com.drarerix.emoticon.love.screen.badge.BadgeSettingsActivity;
import com.drarerix.emoticon.love.screen.desktop.gdpr.DataUsageSettingsActivity;
import com.drarerix.emoticon.love.screen.desktop.search.settings.SearchSettingsActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;
import com.drarerix.emoticon.love.screen.feedback.FeedbackActivity;
import com.drarerix.emoticon.love.screen.screenflash.MessageCenterGuideActivity;
import com.drarerix.emoticon.love.screen.view.WebViewActivity;
import com.drarerix.emoticon.love.screen.weather.WeatherSettingsActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * Serves as the click listener for every row, the checked-change listener for the switches, and
 * the DefaultLauncherChecker callback through getHost, onResult and onCancel.
 */
public class LauncherSettingsActivity extends ToolbarActivity
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        DefaultLauncherChecker.Callback {

    @Override
    public final int getContentLayout() {
        return R.layout.cs;
    }

    @Override
    public final int getTitleRes() {
        return R.string.ym;
    }

    /**
     * Row that wraps setAsHomeSwitch; updateSwitchStates hides it whenever the launcher is already
     * the default home.
     */
    private RelativeLayout setAsHomeItem;
    private SwitchCompat setAsHomeSwitch;
    private SwitchCompat notificationToolbarSwitch;
    private SwitchCompat batteryProtectionSwitch;
    private SwitchCompat performanceCenterSwitch;
    private SwitchCompat callAssistantSwitch;
    private SwitchCompat messageAssistantSwitch;

    /**
     * While false, onCheckedChanged skips its analytics events, so switch changes made in code
     * through setChecked are not logged as user clicks. The other effects of those changes still
     * run.
     */
    private boolean trackingEnabled = true;
    /**
     * Starts true so the first onResume after onCreate does not reload switch states that onCreate
     * has just set. Every later resume clears the flag's effect and refreshes the switches.
     */
    private boolean skipNextResume = true;
    /**
     * Status returned by WizardMode.setAsDefault in onResult. A value of 1 lets onStop consider a
     * restart, and onStop resets it to 0.
     */
    private int pendingStatus = 0;
    /**
     * Only onNewIntent assigns this, so a freshly created screen keeps 0. The set-as-home click
     * event reports 0 as "Menu" and any other value as "Quick Settings".
     */
    private int source = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.xt).setOnClickListener(this); //Desktop
        findViewById(R.id.y9).setOnClickListener(this); //Weather
        findViewById(R.id.xu).setOnClickListener(this); //UnreadBadge
        findViewById(R.id.ym).setOnClickListener(this); //PrivacyPolicy
        findViewById(R.id.yn).setOnClickListener(this); //TermsOfService
        findViewById(R.id.yo).setOnClickListener(this); //Update
        findViewById(R.id.yl).setOnClickListener(this); //ProblemFeedback
        findViewById(R.id.yk).setOnClickListener(this); //RateUs
        findViewById(R.id.y2).setOnClickListener(this); //SearchSettings
        findViewById(R.id.y7).setOnClickListener(this);
        findViewById(R.id.xv).setOnClickListener(this); //AppLock
        findViewById(R.id.launcher_settings_charging_show).setOnClickListener(this); //ChargingShow

        // The Performance row stays only when the remote flag at Application/CleanCenter reads
        // true. Otherwise GONE removes it from the layout, and it gets no click handler.
        if (!RemoteConfig.getBoolean(true, new String[]{"Application", "CleanCenter"})) {
            findViewById(R.id.yf).setVisibility(View.GONE);
        } else {
            findViewById(R.id.yf).setOnClickListener(this); //Performance
        }
        // The Call & SMS Assistant row needs both the call idle alert and the guide's settings
        // entry to be enabled. If either is off, the row is removed.
        if (!CallIdleController.getInstance().getConfig().isAlertEnabled() || !CallAssistantGuide.isSettingsEntryEnabled()) {
            findViewById(R.id.y_).setVisibility(View.GONE);
        } else {
            findViewById(R.id.y_).setOnClickListener(this); // Call & SMS Assistant
        }
        if (SmsAssistantConfig.isEnabled()) {
            findViewById(R.id.yc).setOnClickListener(this); // Message Assistant
        } else {
            findViewById(R.id.yc).setVisibility(View.GONE);
        }
        if (GdprConsentManager.hasUserAccepted()) {
            findViewById(R.id.vb).setOnClickListener(this); // Data Usage
        } else {
            findViewById(R.id.vb).setVisibility(View.GONE);
        }

        // The language row gets a listener but starts hidden, and nothing in this class makes it
        // visible.
        View languageItem = findViewById(R.id.ys);
        languageItem.setVisibility(View.GONE);
        languageItem.setOnClickListener(this); //Language
        // When the notification cleaner is unsupported, both the cleaner row and the unread badge
        // row are hidden.
        if (NotificationCleanerUtils.isSupported()) {
            findViewById(R.id.xz).setOnClickListener(this); // NotificationCleaner
        } else {
            findViewById(R.id.xz).setVisibility(View.GONE);
            findViewById(R.id.xu).setVisibility(View.GONE);
        }

        setAsHomeItem = (RelativeLayout) findViewById(R.id.xq);
        setAsHomeSwitch = (SwitchCompat) findViewById(R.id.xr);
        // The toolbar row is kept only as a local, because onClick finds it by its id and forwards
        // the click to notificationToolbarSwitch.
        RelativeLayout notificationToolbarItem = (RelativeLayout) findViewById(R.id.o5);
        notificationToolbarSwitch = (SwitchCompat) findViewById(R.id.y8);
        // This listener is attached before the first updateSwitchStates, so that call's setChecked
        // can reach onCheckedChanged for this switch. That path re-applies the toolbar setting and
        // enables or disables the helper, and only the analytics event is suppressed.
        notificationToolbarSwitch.setOnCheckedChangeListener(this);
        batteryProtectionSwitch = (SwitchCompat) findViewById(R.id.si);
        performanceCenterSwitch = (SwitchCompat) findViewById(R.id.yj);
        callAssistantSwitch = (SwitchCompat) findViewById(R.id.yb);
        messageAssistantSwitch = (SwitchCompat) findViewById(R.id.ye);

        // Switch states are loaded with analytics muted. The remaining switch listeners are
        // attached only after this, so their first setChecked triggers none of their side effects.
        trackingEnabled = false;
        updateSwitchStates();
        trackingEnabled = true;

        setAsHomeItem.setOnClickListener(this);
        setAsHomeSwitch.setOnCheckedChangeListener(this);
        notificationToolbarItem.setOnClickListener(this);
        performanceCenterSwitch.setOnCheckedChangeListener(this);
        callAssistantSwitch.setOnCheckedChangeListener(this);
        messageAssistantSwitch.setOnCheckedChangeListener(this);

        // The charging row and y7 start hidden. The charging row comes back below when either
        // charging screen variant is enabled, and both blocks can run.
        findViewById(R.id.sg).setVisibility(View.GONE);
        findViewById(R.id.y7).setVisibility(View.GONE);

        if (ChargingScreenGate.isLegacyChargingScreenEnabled()) {
            findViewById(R.id.sg).setVisibility(View.VISIBLE);
            findViewById(R.id.sg).setOnClickListener(this);
            batteryProtectionSwitch.setOnCheckedChangeListener(this);
        }

        // The improved variant replaces the row title, hides two views beside it, and centers the
        // title vertically in its RelativeLayout row. requestLayout applies the changed rule.
        if (ChargingScreenGate.isImprovedChargingScreenEnabled()) {
            findViewById(R.id.sg).setVisibility(View.VISIBLE);
            findViewById(R.id.sg).setOnClickListener(this);
            TextView textView = (TextView)findViewById(R.id.y5);
            textView.setText(getResources().getString(R.string.nk));
            findViewById(R.id.sh).setVisibility(View.GONE);
            findViewById(R.id.y6).setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textView.requestLayout();

            batteryProtectionSwitch.setOnCheckedChangeListener(this);
        }

        // With an update pending, the version line shows the remote LatestVersionName, or "--"
        // when that value is empty. Otherwise it shows the installed version name.
        boolean needUpdate = isUpdateAvailable();
        TextView versionTextView = (TextView) findViewById(R.id.yr);
        if (needUpdate) {
            String latestVersionName = RemoteConfig.getString("", new String[]{"Application", "Update", "LatestVersionName"});
            versionTextView.setText(getString(R.string.yj, TextUtils.isEmpty(latestVersionName) ? "--" : latestVersionName));
        } else {
            versionTextView.setText(getString(R.string.yg, com.drarerix.emoticon.love.screen.AppVersionInfo.getVersionName()));
        }
        ((ImageView) findViewById(R.id.yq)).setVisibility(needUpdate ? View.VISIBLE : View.INVISIBLE);
        // The "new" tip badges are only ever made visible here. The click and switch handlers hide
        // them again and record preferences so that the static checks below turn false.
        ImageView newTipImg = (ImageView) findViewById(R.id.y4);
        if (shouldShowChargingTip()) {
            newTipImg.setVisibility(View.VISIBLE);
        }

        ImageView newTipImg1 = (ImageView) findViewById(R.id.y1);
        if (shouldShowNotificationCleanerTip()) {
            newTipImg1.setVisibility(View.VISIBLE);
        }
        ImageView newTipImg2 = (ImageView) findViewById(R.id.xx);
        if (shouldShowAppLockTip()) {
            newTipImg2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the installed version code with the latest code from FeatureFlags3. For example,
     * installed 50 and latest 52 gives true until the update row is clicked. That click stores
     * launcher_settings_update_item_clicked, and nothing in this class clears it.
     */
    public static boolean isUpdateAvailable() {
        boolean updateAvailability = com.drarerix.emoticon.love.screen.AppVersionInfo.getVersionCode() < FeatureFlags3.getLatestVersionCode();
        boolean updateNotified = PrefsManager.getInstance(AppContext2.context).getBoolean("launcher_settings_update_item_clicked", false);
        return updateAvailability && !updateNotified;
    }

    /**
     * Shows the charging tip only while the charging screen is not available and its settings tip
     * has not yet been recorded as shown.
     */
    public static boolean shouldShowChargingTip() {
        return !ChargingScreenSettings.isChargingScreenAvailable() && !ChargingScreenSettings.isSettingsTipShown();
    }

    /**
     * All three conditions must hold: the cleaner is supported, it is not enabled, and it has not
     * been opened from the launcher. The cleaner row click stores a launcher-settings-opened flag
     * before opening the cleaner.
     */
    public static boolean shouldShowNotificationCleanerTip() {
        return NotificationCleanerUtils.isSupported()
                && !NotificationCleanerProvider.isEnabled()
                && !NotificationCleanerUtils.isLauncherNotificationOpened();
    }

    /**
     * Shows the app lock tip until the app_lock_guide preferences record that the guide was shown.
     * The default is false, so a fresh install shows the tip.
     */
    public static boolean shouldShowAppLockTip() {
        return !PrefsManager.getInstance("app_lock_guide")
                .getBoolean("PREF_KEY_HAVE_ALREADY_SHOW_APP_LOCK_GUIDE", false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extras give 0, which the set-as-home event reports as "Menu".
        source = intent.getIntExtra("launcher_settings_source", 0);
    }

    /**
     * Reads each switch's state back from its backing setting. The set-as-home row and view xs are
     * shown only when the launcher is not the default home.
     */
    private void updateSwitchStates() {
        boolean isDefaultHome = FeatureFlags3.isDefaultHome();
        setAsHomeSwitch.setChecked(isDefaultHome);

        setAsHomeItem.setVisibility(isDefaultHome ? View.GONE : View.VISIBLE);

        findViewById(R.id.xs).setVisibility(isDefaultHome ? View.GONE : View.VISIBLE);
        // Logged on every refresh where the set-as-home row is visible, which covers onCreate and
        // each later resume.
        if (!isDefaultHome) {
            AnalyticsLogger.logEvent("SetAsHome_LauncherSettings_Show", true);
        }

        notificationToolbarSwitch.setChecked(FeatureConfig.isNotificationToolbarEnabled());
        batteryProtectionSwitch.setChecked(ChargingScreenSettings.isChargingScreenEnabled());
        performanceCenterSwitch.setChecked(FeatureConfig.isPerformanceCenterEnabled());
        callAssistantSwitch.setChecked(CallAssistantPrefs.isCallAssistantEnabled());
        messageAssistantSwitch.setChecked(NotificationHelper.isEnabled());
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first resume, returning from another screen re-reads every switch with
        // analytics muted, so changes made elsewhere, such as becoming the default home, show up
        // here.
        if (!skipNextResume) {
            trackingEnabled = false;
            updateSwitchStates();
            trackingEnabled = true;
            return;
        }
        skipNextResume = false;
    }

    @Override
    public void onClick(View v) {
        // Rows that wrap a switch call performClick. The toggle then passes through
        // onCheckedChanged with trackingEnabled true, so it is logged and applied just like a
        // direct tap on the switch.
        switch (v.getId()) {
            case R.id.xq:
                setAsHomeSwitch.performClick();
                return;
            default:
                return;
            case R.id.o5:
                notificationToolbarSwitch.performClick();
                return;
            case R.id.xz:
                AnalyticsLogger.logEvent("NotificationCleaner_Enterance_Click", new String[]{"type", "LauncherSettings"});
                // Hides the tip and stores the opened flag before opening, so
                // shouldShowNotificationCleanerTip returns false from now on.
                findViewById(R.id.y1).setVisibility(View.GONE);
                PrefsManager.getInstance(AppContext2.notificationContext).putBoolean("PREF_KEY_LAUNCHER_SETTINGS_NOTIFICATION_OPENED", true);
                NotificationCleanerUtils.openCleanerSettings(this, "LauncherSettings");
                return;
            case R.id.xu:
                AnalyticsLogger.logEvent("LauncherSettings_UnreadMessage_Clicked");
                startActivity(new Intent(this, BadgeSettingsActivity.class));
                return;
            case R.id.xv:
                AnalyticsLogger.logEvent("LauncherSettings_AppLock_Clicked", new String[]{"type", "From LauncherSettings"});
                // An enabled app lock opens its home list. Otherwise the guide opens with source
                // "SideBar" and the app lock tip is hidden.
                if (AppLockProvider.isAppLockEnabled()) {
                    startActivity(new Intent(this, AppLockHomeActivity.class));
                    AnalyticsLogger.logEvent("AppLock_ListPage_Show", new String[]{"type", "LauncherSetting"});
                } else {
                    startActivity(new Intent(this, GuideAppProtectedActivity.class)
                            .putExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE", "SideBar"));
                    this.findViewById(R.id.xx).setVisibility(View.GONE);
                    AnalyticsLogger.logEvent("AppLock_RecommendPage_Show", new String[]{"type", "LauncherSetting"});
                }
                return;
            case R.id.xt:
                AnalyticsLogger.logEvent("LauncherSettings_Desktop_Clicked");
                startActivity(new Intent(this, DesktopSettingsActivity.class));
                return;
            case R.id.y2:
                AnalyticsLogger.logEvent("LauncherSettings_SearchSettings_Clicked", new String[]{"type", "From LauncherSettings"});
                startActivity(new Intent(this, SearchSettingsActivity.class));
                return;
            case R.id.y9:
                AnalyticsLogger.logEvent("LauncherSettings_Weather_Clicked");
                startActivity(new Intent(this, WeatherSettingsActivity.class));
                return;
            case R.id.yc:
                messageAssistantSwitch.performClick();
                return;
            case R.id.y_:
                AnalyticsLogger.logEvent("LauncherSettings_Call_SMS_Assistant_Clicked");
                callAssistantSwitch.performClick();
                return;
            case R.id.yf:
                performanceCenterSwitch.performClick();
                return;
            case R.id.yl:
                Intent intent = new Intent(this, FeedbackActivity.class);
                intent.putExtra("launch_from", 0);
                startActivity(intent);
                return;
            case R.id.yk:
                GuideHolder.reportSource("From 5 Star Rating");
                GuideManager.getInstance().show(this, GuideManager.GuideType.FIVE_STAR_RATE, GuideHolder.Trigger.SETTING);
                return;
            case R.id.ym:
                // The privacy and terms URLs come from remote config with an empty default. The
                // two false arguments are passed through to WebViewActivity.newIntent unchanged.
                startActivity(WebViewActivity.newIntent(RemoteConfig.getString("", new String[]{"Application", "PrivacyPolicyURL"}), false, false));
                return;
            case R.id.yn:
                AnalyticsLogger.logEvent("LauncherSettings_TermsOfService_Clicked");
                startActivity(WebViewActivity.newIntent(RemoteConfig.getString("", new String[]{"Application", "TermsOfServiceURL"}), false, false));
                return;
            case R.id.yo:
                // Stores the clicked flag and hides the update dot, so isUpdateAvailable returns
                // false on later visits even though no newer version was installed.
                UpdateHelper.openUpdate(this);
                PrefsManager.getInstance(AppContext2.context).putBoolean("launcher_settings_update_item_clicked", true);
                this.findViewById(R.id.yq).setVisibility(View.INVISIBLE);
                return;
            case R.id.sg:
                batteryProtectionSwitch.performClick();
                return;
            case R.id.launcher_settings_charging_show:
                ChargingShowActivity.start(this);
                return;
            case R.id.ys:
                // Opens a single-choice dialog over the language array with no preselected item
                // (-1). LocaleListener receives the chosen entry. The cancel button is set
                // directly on the builder params with a null listener.
                final String[] languageItems = getResources().getStringArray(R.array.p);
                AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.AlertDialogBuilder(this, R.style.kl)
                        .setTitle(R.string.cak)
                        .setSingleChoiceItems(languageItems, -1, new LocaleListener(this, languageItems));
                builder.params.negativeButtonText = builder.params.context.getText(android.R.string.cancel);
                builder.params.negativeButtonListener = null;
                builder.show();
                return;
            case R.id.vb:
                startActivity(new Intent(this, DataUsageSettingsActivity.class));
                return;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each branch matches the exact switch instance, so one listener serves every switch on
        // the screen.
        if (button == setAsHomeSwitch) {
            if (trackingEnabled) {
                AnalyticsLogger.logEvent("SetAsHome_LauncherSettings_Click", true, new String[]{"from", source == 0 ? "Menu" : "Quick Settings"});
            }
            // Acts only when the switch is turned on and the launcher is not already default.
            // Turning it off does nothing beyond the analytics event.
            if (isChecked && !FeatureFlags3.isDefaultHome()) {
                if (DefaultLauncherChecker.isEnabled()) {
                    DefaultLauncherChecker.getInstance().start(this, DefaultLauncherChecker.Source.SETTINGS);
                } else {
                    // Without the checker, the wizard warning is shown, and 30000 ms (30 s) later
                    // a watcher is registered. If the default home changes, the watcher logs two
                    // success events.
                    WizardMode.showWarning(this, DefaultLauncherChecker.Source.SETTINGS);
                    AnalyticsLogger.logEvent("Other_SetAsHome_NewSetDefaultAlert", new String[]{"type1", SetAsDefaultStrategy.getLayoutName(), "type2", "LauncherSettings_SetAsHome_Alert"});
                    UiHandler.postDelayed(() -> FeatureFlags3.watchDefaultChange(isDefaultChanged -> {
                        if (isDefaultChanged) {
                            AnalyticsLogger.logEvent("Other_SetAsHome_NewSetDefaultAlert_Succeed", new String[]{"type1", SetAsDefaultStrategy.getLayoutName(), "type2", "LauncherSettings_SetAsHome_Alert"});
                            AnalyticsLogger.logEvent("SetAsHome_LauncherSettings_Success", new String[]{"type1", SetAsDefaultStrategy.getLayoutName(), "type2", "LauncherSettings_SetAsHome_Alert"});
                        }
                    }), 30000L);
                }
                // Records the attempt time on both set-default paths.
                PrefsManager.getInstance(AppContext2.context).putLong("PREF_KEY_LAST_SET_DEFAULT_TIME", System.currentTimeMillis());
            }
        } else if (button == notificationToolbarSwitch) {
            if (trackingEnabled) {
                AnalyticsLogger.logEvent("LauncherSettings_NotificationToolbar_Clicked", new String[]{"type", isChecked ? "On" : "Off"});
            }
            // Persists the toolbar choice first, then starts or stops the notification toolbar to
            // match it.
            FeatureConfig.setNotificationToolbarEnabled(isChecked);
            if (isChecked) {
                NotificationHelper3.getInstance().enable();
            } else {
                NotificationHelper3.getInstance().disable();
            }
        } else if (button == batteryProtectionSwitch) {
            if (trackingEnabled) {
                AnalyticsLogger.logEvent("LauncherSettings_BatteryProtection_Clicked", new String[]{"type", isChecked ? "On" : "Off"});
            }
            // Any battery protection change, even one made in code, hides the charging tip and
            // stores the tip-shown preference before saving the new state.
            findViewById(R.id.y4).setVisibility(View.GONE);
            PrefsManager.getInstance(AppContext2.chargingContext).putBoolean("pref_key_charging_screen_settings_tip_shown", true);
            ChargingScreenSettings.setChargingScreenEnabled(isChecked);
            if (isChecked &&
                    RemoteConfig.getBoolean(false, new String[]{"Application", "Locker", "AutoOpenWhenSwitchOn"})) {
            }
        } else if (button == performanceCenterSwitch) {
            if (trackingEnabled) {
                AnalyticsLogger.logEvent("LauncherSettings_PerformanceCenter_SwitchClicked", new String[]{"type", isChecked ? "On" : "Off"});
            }
            // After saving, posts "clean_center_changed" on the EventBus so that code listening
            // for it can react to the new performance center state.
            FeatureConfig.setPerformanceCenterEnabled(isChecked);
            EventBus.post("clean_center_changed");
        } else if (button == callAssistantSwitch) {
            // Turning the switch on only requests permissions. The call assistant is actually
            // enabled later, by the permission result and activity result handlers below. Turning
            // it off disables it at once.
            if (isChecked) {
                CallAssistantGuide.requestCallPermissions(this);
                CallAssistantGuide.logGuideOkClick(0);
            } else {
                CallAssistantPrefs.setCallAssistantEnabled(false);
                AnalyticsLogger.logEvent("CallAssistant_Settings_Closed");
            }
            // Runs LauncherSetup once if it has not been set up yet, whichever way the switch
            // moved.
            if (!LauncherSetup.isSetUp()) {
                LauncherSetup.setUp();
            }
        } else if (button == messageAssistantSwitch) {
            // Saves the setting first. When enabling without granted access, the guide activity
            // opens with no transition animation.
            NotificationHelper.setEnabled(isChecked);
            if (isChecked && !AccessSettings.isAccessGranted()) {
                startActivity(new Intent(this, MessageCenterGuideActivity.class));
                overridePendingTransition(0, 0);
            }
            NotificationMessageAlertActivity.AlertConfig alertConfig = AppContext.getInstance().getSettings().getAlertConfig();
            String phoneNumber = CallIdleController.getInstance().getConfig().getIdleState().getPushTopic();
            String messagePhone = alertConfig.getName();
            // Enabling subscribes to the alert config's topic. Disabling unsubscribes unless that
            // same topic is also the call idle push topic while the call assistant is on. For
            // example, if both topics equal "x" and the call assistant is enabled, the
            // subscription is kept.
            if (isChecked) {
                PushTopicManager.getInstance().subscribe(messagePhone);
            } else if (!phoneNumber.equals(alertConfig.getName()) || !CallAssistantPrefs.isCallAssistantEnabled()) {
                PushTopicManager.getInstance().unsubscribe(alertConfig.getName());
            }
            if (!isChecked) {
                AnalyticsLogger.logEvent("MsgAssistant_Closed", new String[]{"type", "Settings"});
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 asks the default launcher checker to request default again. Request 1234
        // enables the call assistant when CallAssistantGuide reports contacts permission.
        switch (requestCode) {
            case 0:
                DefaultLauncherChecker.getInstance().requestDefault(this);
                break;
            case 1234:
                if (CallAssistantGuide.hasContactsPermissionOnly(this)) {
                    CallAssistantGuide.enableCallAssistant();
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only when the last onResult left status 1 and the launcher is still not default. The
        // status is reset first, so a restart happens at most once per result. The checker
        // timestamp is stamped before the remote flag allows the restart.
        if (!FeatureFlags3.isDefaultHome() && pendingStatus == 1) {
            pendingStatus = 0;
            if (RemoteConfig.getBoolean(false, new String[]{"Application", "RestartWhenNotDefault"})) {
                DefaultLauncherChecker.getInstance().timestamp = System.currentTimeMillis();
                FeatureFlags2.restartApp(getApplicationContext());
            }
        }
    }


    @Override
    public final Launcher getHost() {
        // Gives DefaultLauncherChecker the launcher that ActivityLifecycleMonitor last recorded as
        // started.
        return ActivityLifecycleMonitor.getInstance().startedLauncher;
    }

    @Override
    public final void onResult(boolean setSuccess) {
        // Status 0 stops the checker at once. Any other status is kept for onStop.
        pendingStatus = WizardMode.setAsDefault(this, 0, setSuccess);
        if (pendingStatus == 0) {
            DefaultLauncherChecker.getInstance().stop();
        }
    }

    @Override
    public final void onCancel() {}

    /**
     * Splits a resource-style tag at "-r". For example, "zh-rCN" has the marker at index 2, giving
     * language "zh" and country "CN", while "fr" becomes Locale("fr"). It then changes the locale
     * of the global configuration through reflection.
     */
    public static boolean setLocale(String languageTag) {
        Locale locale;
        if (languageTag.contains("-r")) {
            int index = languageTag.indexOf("-r");
            locale = new Locale(languageTag.substring(0, languageTag.indexOf("-r")), languageTag.substring(index + 2));
        } else {
            locale = new Locale(languageTag);
        }
        try {
            Class<?> cMActivityManagerNative = Class.forName("android.app.ActivityManagerNative");
            // Fetches the activity manager through ActivityManagerNative.getDefault, reads its
            // current Configuration, sets locale and userSetLocale, and pushes it back with
            // updateConfiguration.
            Object cMIActivityManager = cMActivityManagerNative.getMethod("getDefault").invoke(cMActivityManagerNative);
            Object configuration = cMIActivityManager.getClass().getMethod("getConfiguration").invoke(cMIActivityManager);
            configuration.getClass().getDeclaredField("locale").set(configuration, locale);
            configuration.getClass().getDeclaredField("userSetLocale").setBoolean(configuration, true);
            cMIActivityManager.getClass().getMethod("updateConfiguration", Configuration.class).invoke(cMIActivityManager, configuration);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof InvocationTargetException &&
                    ((InvocationTargetException) e).getCause() instanceof SecurityException) {
                ToastHelper.show(R.string.cal, 1);
            }
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 21 enables the call assistant when only contacts permission is held. When
        // CallAssistantGuide reports a denial, it opens the app settings instead; otherwise it
        // clears access. In every case the result is then handed to PermissionChecker.
        switch (requestCode) {
            case 21:
                if (CallAssistantGuide.hasContactsPermissionOnly(this)) {
                    CallAssistantGuide.enableCallAssistant();
                } else if (CallAssistantGuide.isPermissionDenied(this)) {
                    AccessSettings.openAppSettings(this, true);
                } else {
                    AccessSettings.clearAccess();
                }
                PermissionChecker.handleResult(this, permissions, grantResults);
                break;
        }
    }

}
