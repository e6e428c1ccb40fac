/*
 * Answers SMS assistant feature questions from remote config flags under Application/ScreenFlash,
 * the notification-access state and the install date. Each getter that tests the static
 * disabledByUser flag returns true when it is set, and isEnabled then skips its checks and returns
 * true.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

import java.util.Date;

public final class SmsAssistantConfig {

  /**
   * When true, the getters that test it return true without reading remote config.
   */
  private static boolean disabledByUser = false;

  /**
   * Starts true and turns false when the Enable flag is off or the install time is not before the
   * active date. Example: an install after the configured date gives false even with Enable on.
   */
  public static boolean isEnabled() {
    boolean enabled = true;
    if (!disabledByUser) {
      if (!RemoteConfig.getBoolean(false,
              "Application", "ScreenFlash", "SMSAssistant", "Enable")
              || !isBeforeActiveDate()) {
        enabled = false;
      }
      if (MainApplication.getPluginInfo().versionCode >= 441) {
      }
    }
    return enabled;
  }

  /**
   * && binds tighter than ||, so this reads disabledByUser OR (notification access AND the
   * WhatsApp switch).
   */
  public static boolean isWhatsappSourceEnabled() {
    return disabledByUser
            || NotificationHelper.isNotificationAccessEnabled()
            && RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "SourceSwitch", "Whatsapp");
  }
  public static boolean isFbMessengerSourceEnabled() {
    return disabledByUser
            || RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "SourceSwitch", "FBMessenger");
  }
  public static boolean isSmsSourceEnabled() {
    return disabledByUser
            || RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "SourceSwitch", "SMS");
  }

  public static boolean isShowWhenNotLockEnabled() {
    return disabledByUser
            || RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "ShowWhenNotLock");
  }

  public static boolean isSmsAssistantAllowed() {
    return disabledByUser || NotificationHelper.isNotificationAccessEnabled();
  }

  public static boolean isFbSourceAvailable() {
    return disabledByUser || isFbMessengerSourceEnabled();
  }

  public static boolean isShowWhenNotLockAvailable() {
    return disabledByUser
        || RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "ShowWhenNotLock");
  }

  /**
   * True if the user flag, the SMSAssistant Enable flag or the ScreenFlash ShowSettings flag is
   * set.
   */
  public static boolean isSmsSettingsShown() {
    return disabledByUser
        || RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "Enable")
        || RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "ShowSettings");
  }

  /**
   * Turns the cleaner on in both the provider and the helper.
   */
  public static void enableNotificationCleaner() {
    NotificationCleanerProvider.setEnabled(true);
    NotificationHelper.setNotificationCleanerEnabled(true);
  }

  /**
   * This flag alone passes true as its default value.
   */
  public static boolean isFloatingBallEnabled() {
    return RemoteConfig.getBoolean(true, "Application", "ScreenFlash","FloatingBall");
  }

  /**
   * Returns true if the install time is before the configured active date.
   */
  public static boolean isBeforeActiveDate() {
    // Expects "yyyy-MM-dd". A value with fewer than three dash parts throws
    // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException. The
    // Date constructor takes the year minus 1900 and a zero-based month, so the default
    // "2020-01-01" becomes Date(120, 0, 1), local midnight.
    String activeBeforeTime =
            RemoteConfig.getStringConfig("2020-01-01", "Application", "ScreenFlash", "ActiveBeforeTime");
    String[] args = activeBeforeTime.split("-");
    Date date = new Date(Integer.parseInt(args[0]) - 1900,
            Integer.parseInt(args[1]) - 1,
            Integer.parseInt(args[2]));
    Date installationDate = new Date(FeatureFlags3.getInstallTime());
    // Strictly before, so an install at exactly that midnight returns false.
    return installationDate.before(date);
  }
}
