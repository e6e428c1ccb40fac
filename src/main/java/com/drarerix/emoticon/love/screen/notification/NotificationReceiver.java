/*
 * Receives broadcast intents and handles them in one of three ways. The junk badge action starts a
 * junk size scan, unless the junk clean screen is running, and posts a feature badge when the
 * result is large. Intents flagged auto_collapse close system dialogs and then, if the launcher
 * application has a launcher state, are dispatched by action to open screens, log analytics events
 * or update stored notification ids. Every other intent goes to NotificationHelper3.handleIntent.
 */
package com.drarerix.emoticon.love.screen.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.ActivityLifecycleMonitor;
import com.drarerix.emoticon.love.screen.BadgeInfo;
import com.drarerix.emoticon.love.screen.BadgeManager;
import com.drarerix.emoticon.love.screen.BoostLauncher;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeDissertationActivity;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;
import com.drarerix.emoticon.love.screen.customize.theme.data.bean.CampaignBean;
import com.drarerix.emoticon.love.screen.JunkScanner;
import com.drarerix.emoticon.love.screen.JunkCleanerUtils;
import com.drarerix.emoticon.love.screen.KeyguardChecker;
import com.drarerix.emoticon.love.screen.NotificationHelper3;
import com.drarerix.emoticon.love.screen.NotificationHelper3$3;
import com.drarerix.emoticon.love.screen.NotificationHelper3$7;
import com.drarerix.emoticon.love.screen.NotificationHelper3$8;
import com.drarerix.emoticon.love.screen.NotificationHelper3$9;
import com.drarerix.emoticon.love.screen.NotificationCleanerUtils;
import com.drarerix.emoticon.love.screen.ThemeNotifier;
import com.drarerix.emoticon.love.screen.ThemeReporter;
import com.drarerix.emoticon.love.screen.FeatureFlags;
import com.drarerix.emoticon.love.screen.JunkSizeInfo;
import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.junkclean.JunkCleanActivity;
import com.drarerix.emoticon.love.screen.junkclean.JunkCleanAnimationActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationBlockedActivity;

import java.util.Set;

public class NotificationReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // The badge action is checked before the auto_collapse flag is read, so it is handled here
      // even when that extra is set.
      if ("action_junk_clean_badge".equals(action)) {
         if (!JunkCleanActivity.isRunning) {
            JunkScanner.getInstance().scan(new JunkScanner.JunkSizeCallback() {
               @Override
               public final void onSizeResult(long size) {
                  super.onSizeResult(size);
                  String str = NotificationHelper3.TAG;
                  // A result of 1024 or less posts no badge. Above that, the badge text is the
                  // size, a plus sign and the unit from JunkSizeInfo, with no spaces, sent
                  // animated and not shown in the parent.
                  if (size > 1024) {
                     JunkSizeInfo clearSize = new JunkSizeInfo(size, (byte) 0);
                     BadgeInfo badge = BadgeInfo.withText(null, clearSize.size + "+" + clearSize.unit);
                     badge.animated = true;
                     badge.showInParent = false;
                     BadgeManager.sendFeatureBadge(22, badge);
                  }
               }
            }, false);
         }
      } else if (intent.getBooleanExtra("auto_collapse", false)) {
         NotificationHelper3 instance = NotificationHelper3.getInstance();
         Context applicationContext = context.getApplicationContext();
         // CLOSE_SYSTEM_DIALOGS asks the system to collapse open system dialogs such as the
         // notification shade; this happens even when the launcher state check below fails.
         applicationContext.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
         // Without a launcher state, nothing more is done for this intent. The action must also be
         // non-null from here on, since a String switch on null throws NullPointerException.
         if (((LauncherApplication) applicationContext.getApplicationContext()).launcherState != null) {
            // A missing notification_id passes -1 to dismissNotification.
            if (intent.getBooleanExtra("notification_time_out_clean", false)) {
               NotificationHelper3.dismissNotification(intent.getIntExtra("notification_id", -1));
            }
            // The label lets the inner landing-page switch leave the outer switch directly, which
            // skips the theme analytics event and the report.
            actionSwitch:
            switch (action) {
               case "action_boost_toolbar":
                  instance.runAction(applicationContext, () -> NotificationHelper3.launchBoost(applicationContext));
                  break;
               case "action_theme":
                  // A campaign extra takes precedence: it opens ThemeDissertationActivity and
                  // breaks out before the theme_package extras are read.
                  CampaignBean parcelableExtra = (CampaignBean) intent.getParcelableExtra("theme_campaign");
                  if (parcelableExtra != null) {
                     AnalyticsLogger.logEvent("Theme_Campaign_Click", "type", "Push");
                     Intent intent3 = new Intent(applicationContext, ThemeDissertationActivity.class);
                     intent3.putExtra("bundle_key_data_campaign", parcelableExtra);
                     ActivityLauncher.launch(applicationContext, intent3);
                     break;
                  }
                  String stringExtra = intent.getStringExtra("theme_package");
                  // With no theme_landing_page extra the page is 1, the online theme screen; page
                  // 0 launches the theme by package name, and any other value logs nothing. An
                  // empty or missing package skips all of this.
                  int intExtra = intent.getIntExtra("theme_landing_page", 1);
                  if (!TextUtils.isEmpty(stringExtra)) {
                     switch (intExtra) {
                        case 0:
                           ActivityLauncher.launchTheme(stringExtra);
                           break;
                        case 1:
                           ActivityLauncher.launch(applicationContext, ThemeOnlineActivity.createIntent(applicationContext, stringExtra, "Push", true));
                           break;
                        default:
                           break actionSwitch;
                     }
                     AnalyticsLogger.logEvent("NotificationOther_Clicked", "Type", "Theme");
                     ThemeReporter.report(stringExtra, "Push");
                  }
                  break;
               case "action_theme_delete":
                  CampaignBean parcelableExtra2 = (CampaignBean) intent.getParcelableExtra("theme_campaign");
                  // The key is the hash code of the normalized campaign name, or of the normalized
                  // theme_package when no campaign is attached, so it matches a stored id only if
                  // that id was built the same way.
                  int hashCode = parcelableExtra2 != null ? BitmapUtils.normalizeKey(parcelableExtra2.name).hashCode() : BitmapUtils.normalizeKey(intent.getStringExtra("theme_package")).hashCode();
                  Set<Integer> notifiedIds = ThemeNotifier.getNotifiedIds();
                  // A null set or an id that is not present leaves the stored ids unchanged.
                  if (notifiedIds != null && notifiedIds.contains(hashCode)) {
                     notifiedIds.remove(hashCode);
                  }
                  break;
               case "action_data":
                  // When data is off, an Open event is logged, and when it is on, a Close event,
                  // each tagged with where the user was: lock screen first, then a started
                  // launcher, otherwise another app. In every case, after logging, runAction
                  // receives a NotificationHelper3$7 built from the helper and the application
                  // context.
                  if (!BitmapUtils.isDataEnabled(applicationContext)) {
                     if (KeyguardChecker.isDeviceLocked(applicationContext)) {
                        AnalyticsLogger.logEvent("Notification_ToolBar_Data_Open", true, "on", "on_lockscreen");
                     } else if (ActivityLifecycleMonitor.getInstance().startedLauncher != null) {
                        if (instance.wifiHelper != null) {
                           // The wifi state minus one indexes the switch map, so the state must be
                           // at least 1 and within the map's length. Mapped values 1, 2 and 3
                           // choose the wifi_close, wifi_open_disconnected and wifi_open_connected
                           // tags; any other value logs nothing, and so does a null wifi helper.
                           switch (NotificationHelper3$3.wifiStateSwitchMap[instance.wifiHelper.getWifiState() - 1]) {
                              case 1:
                                 AnalyticsLogger.logEvent("Notification_ToolBar_Data_Open", true, "on", "on_launcher", "on_launcher_wifi ", "wifi_close");
                                 break;
                              case 2:
                                 AnalyticsLogger.logEvent("Notification_ToolBar_Data_Open", true, "on", "on_launcher", "on_launcher_wifi ", "wifi_open_disconnected");
                                 break;
                              case 3:
                                 AnalyticsLogger.logEvent("Notification_ToolBar_Data_Open", true, "on", "on_launcher", "on_launcher_wifi ", "wifi_open_connected");
                                 break;
                              default:
                                 break;
                           }
                        }
                     } else {
                        AnalyticsLogger.logEvent("Notification_ToolBar_Data_Open", true, "on", "on_3rdapps");
                     }
                  } else if (KeyguardChecker.isDeviceLocked(applicationContext)) {
                     AnalyticsLogger.logEvent("Notification_ToolBar_Data_Close", true, "on", "on_lockscreen");
                  } else if (ActivityLifecycleMonitor.getInstance().startedLauncher != null) {
                     if (instance.wifiHelper != null) {
                        // Same mapping as in the Open branch above, logged under the Close event.
                        switch (NotificationHelper3$3.wifiStateSwitchMap[instance.wifiHelper.getWifiState() - 1]) {
                           case 1:
                              AnalyticsLogger.logEvent("Notification_ToolBar_Data_Close", true, "on", "on_launcher", "on_launcher_wifi ", "wifi_close");
                              break;
                           case 2:
                              AnalyticsLogger.logEvent("Notification_ToolBar_Data_Close", true, "on", "on_launcher", "on_launcher_wifi ", "wifi_open_disconnected");
                              break;
                           case 3:
                              AnalyticsLogger.logEvent("Notification_ToolBar_Data_Close", true, "on", "on_launcher", "on_launcher_wifi ", "wifi_open_connected");
                              break;
                           default:
                              break;
                        }
                     }
                  } else {
                     AnalyticsLogger.logEvent("Notification_ToolBar_Data_Close", true, "on", "on_3rdapps");
                  }
                  instance.runAction(applicationContext, new NotificationHelper3$7(instance, applicationContext));
                  break;
               case "action_cpu_cooler":
                  NotificationHelper3.reportClick("cpu_cooler");
                  AnalyticsLogger.logEvent("CPUCooler_Open", true, "Type", "Notification");
                  // The CPU cooler launch is posted 500 ms later on the helper's handler, after
                  // the click report and the analytics event.
                  instance.handler.postDelayed(() -> NotificationHelper3.launchCpuCooler(applicationContext), 500L);
                  break;
               case "action_cpu_cooler_toolbar":
                  instance.runAction(applicationContext, new NotificationHelper3$8(instance, applicationContext));
                  break;
               case "action_battery_toolbar":
                  instance.runAction(applicationContext, new NotificationHelper3$9(instance, applicationContext));
                  break;
               case "action_boost_plus":
                  // The screen is launched before the click is reported; if notification_type is
                  // absent, reportClick receives null.
                  BoostLauncher.launch(applicationContext, 5);
                  NotificationHelper3.reportClick(intent.getStringExtra("notification_type"));
                  AnalyticsLogger.logEvent("BoostPlus_Open", true, "Type", "Notification");
                  break;
               case "action_battery_optimize":
                  Intent intent1 = new Intent(applicationContext, BatteryCleanActivity.class);
                  ActivityLauncher.launch(applicationContext, intent1);
                  NotificationHelper3.reportClick(intent.getStringExtra("notification_type"));
                  AnalyticsLogger.logEvent("Battery_OpenFrom", true, "type", "From Notifications");
                  break;
               case "action_junk_clean":
                  // The click, the open and fast clean open stats, and the positive feedback type
                  // are all recorded before JunkCleanAnimationActivity starts.
                  NotificationHelper3.reportClick("JunkCleaner");
                  JunkCleanerUtils.JunkCleanerStats.reportOpen("Notification");
                  JunkCleanerUtils.JunkCleanerStats.reportFastCleanOpen("Notification");
                  JunkCleanerUtils.setPositiveFeedbackDisplayType("POSITIVE_FEEDBACK_DISPLAY_TYPE_CLEANED");
                  Intent intent2 = new Intent(applicationContext, JunkCleanAnimationActivity.class);
                  intent2.putExtra("INTENT_KEY_FROM", 3);
                  // FLAG_ACTIVITY_NO_ANIMATION: the screen opens without the system
                  // transition.
                  intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                  ActivityLauncher.launch(applicationContext, intent2);
                  break;
               case "action_notification_cleaner":
                  Intent intent4 = new Intent(applicationContext, NotificationBlockedActivity.class);
                  // Marks the notification bar as the source that opened the blocked-notifications
                  // screen.
                  intent4.putExtra("EXTRA_START_FROM", "NotificationBar");
                  intent4.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                  ActivityLauncher.launch(applicationContext, intent4);
                  break;
               case "action_notification_cleaner_guide":
                  AnalyticsLogger.logEvent("NotificationOther_Clicked", "Type", "NotificationCleaner");
                  NotificationCleanerUtils.openCleanerSettings(applicationContext, "NotificationBar");
                  break;
               case "action_gdpr":
                  // Only logs the click and sets a preference flag; no screen is opened.
                  AnalyticsLogger.logEvent("GDPR_Notification_Clicked");
                  FeatureFlags.markFlag(applicationContext, "PREF_KEY_GDPR_NOTIFICATION_CLICKED");
                  break;
               // These actions, and any unknown one, do nothing beyond the dialog close and the
               // optional dismissal above.
               case "action_boost_notification_delete":
               case "action_content":
               default:
                  break;
            }
         }
      } else {
         // Intents that carry neither the junk badge action nor the auto_collapse flag are passed
         // on with the application context.
         NotificationHelper3.getInstance().handleIntent(context.getApplicationContext(), intent);
      }
   }
}
