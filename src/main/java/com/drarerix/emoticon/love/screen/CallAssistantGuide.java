/*
 * Decides whether to offer the call assistant guide, logs guide analytics by source, checks and
 * requests the phone-state and contacts permissions, and turns the feature on. Source codes 1 to 4
 * map to ResultPage, BoostTip, Floating and Call, and code 0 maps to Settings only in the
 * open-success event. logGuideOkClick stores its type in a static field that enableCallAssistant
 * reads later, so the success event is tagged with the last source whose OK was clicked. Enabling
 * does its work only while the assistant is off: it sets the pref, runs the push and placement
 * setup, sets up the launcher if needed, shows a toast and records that the feature was ever
 * enabled.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.screenflash.CallAssistantGuideActivity;

import java.util.ArrayList;
import java.util.List;

public final class CallAssistantGuide {
  
  /**
   * Last type passed to logGuideOkClick. It starts at 0, so a success logged before any OK click
   * is reported as Settings.
   */
  private static int lastGuideSource;

  public static boolean hasClickedFloatingGuide() {
    return PrefsManager.getInstance().getBoolean("pref_key_call_assistant_floating_guide_ever_clicked", false);
  }

  public static boolean hasClickedPhoneGuide() {
    return PrefsManager.getInstance().getBoolean("pref_key_call_assistant_phone_guide_ever_clicked", false);
  }

  /**
   * Remote flags under Application/ScreenFlash/CallAssistant; each of these three passes false as
   * its default value.
   */
  public static boolean isSettingsEntryEnabled() {
    return RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "CallAssistant", "CallAssistantSettings");
  }

  public static boolean isFloatingGuideEnabled() {
    return RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "CallAssistant", "FloatingGuide");
  }

  public static boolean isPhoneGuideEnabled() {
    return RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "CallAssistant", "PhoneGuide");
  }

  /**
   * True only when the assistant is off, the alert setting is on, and the overlay is not on
   * together with an earlier enable. Example: assistant off, alert on, overlay on and ever-enabled
   * set gives false.
   */
  public static boolean shouldShowCallAssistantGuide() {
    if (CallAssistantPrefs.isCallAssistantEnabled()) {
      return false;
    } else if (CallIdleController.getInstance().getConfig().isOverlayEnabled()
        && PrefsManager.getInstance().getBoolean("pref_key_call_assistant_ever_enabled", false)) {
      return false;
    } else if (!CallIdleController.getInstance().getConfig().isAlertEnabled()) {
      return false;
    }
    return true;
  }

  /**
   * Plugins whose version code is below 406 count as legacy.
   */
  public static boolean isLegacyVersion() {
    return MainApplication.getPluginInfo().versionCode < 406;
  }
  /**
   * Types 1, 2 and 4 log on every call and unknown types log nothing. Type 3 logs only once per
   * install, guarded by a persisted flag.
   */
  public
  static void logGuideShow(int type) {
    switch (type) {
      case 1:
        AnalyticsLogger.logEvent("CallAssistant_Guide_Show", true, "type", "ResultPage");
        break;
      case 2:
        AnalyticsLogger.logEvent("CallAssistant_Guide_Show", true, "type", "BoostTip");
        break;
      case 3:
        boolean already =
            PrefsManager.getInstance().getBoolean("pref_key_call_assistant_floating_ball_ever_show", false);
        if (!already) {
          AnalyticsLogger.logEvent("CallAssistant_Guide_Show", true, "type", "Floating");
          // The flag is set after logging, so later floating-ball shows are not counted again.
          PrefsManager.getInstance().putBoolean("pref_key_call_assistant_floating_ball_ever_show", true);
        }
        break;
      case 4:
        AnalyticsLogger.logEvent("CallAssistant_Guide_Show", true, "type", "Call");
        break;
      default:
        break;
    }
  }

  public static void logGuideOkClick(int type) {
    // Stored before logging so a later enableCallAssistant attributes its success event to this
    // source.
    lastGuideSource = type;
    switch (type) {
      case 1:
        AnalyticsLogger.logEvent("CallAssistant_Guide_OK_Click", true, "type", "ResultPage");
        break;
      case 2:
        AnalyticsLogger.logEvent("CallAssistant_Guide_OK_Click", true, "type", "BoostTip");
        break;
      case 3:
        AnalyticsLogger.logEvent("CallAssistant_Guide_OK_Click", true, "type", "Floating");
        break;
      case 4:
        AnalyticsLogger.logEvent("CallAssistant_Guide_OK_Click", true, "type", "Call");
        break;
      default:
        break;
    }
  }

  /**
   * Called only from enableCallAssistant, with the stored source type.
   */
  private static void logOpenSucceed(int type) {
    switch (type) {
      case 0:
        AnalyticsLogger.logEvent("CallAssistant_Open_Succeed", true, "type", "Settings");
        break;
      case 1:
        AnalyticsLogger.logEvent("CallAssistant_Open_Succeed", true, "type", "ResultPage");
        break;
      case 2:
        AnalyticsLogger.logEvent("CallAssistant_Open_Succeed", true, "type", "BoostTip");
        break;
      case 3:
        AnalyticsLogger.logEvent("CallAssistant_Open_Succeed", true, "type", "Floating");
        break;
      case 4:
        AnalyticsLogger.logEvent("CallAssistant_Open_Succeed", true, "type", "Call");
        break;
      default:
        break;
    }
  }

  /**
   * True only when both checks return 0, the result treated as granted here and in
   * requestCallPermissions.
   */
  public static boolean hasContactsPermissionOnly(Context context) {
    int phoneResult = PermissionChecker.checkPermission(context, "android.permission.READ_PHONE_STATE");
    boolean hasPhonePermission = phoneResult == 0;

    int readContactsResult = PermissionChecker.checkPermission(context, "android.permission.READ_CONTACTS");
    boolean hasContactsPermission = readContactsResult == 0;

    return hasContactsPermission && hasPhonePermission;
  }

  public static boolean isPermissionDenied(Context context) {
    return PermissionChecker.checkPermission(context, "android.permission.READ_PHONE_STATE") == -2
        || PermissionChecker.checkPermission(context, "android.permission.READ_CONTACTS") == -2;
  }

  /**
   * Collects the permissions whose check is not 0. If none are missing it enables the assistant at
   * once and returns true. Otherwise it requests them with request code 21 and returns false
   * without enabling. The list holds at most two entries.
   */
  public static boolean requestCallPermissions(Context context) {
    int phoneResult = PermissionChecker.checkPermission(context, "android.permission.READ_PHONE_STATE");
    boolean hasPhonePermission = phoneResult == 0;

    int readContactsResult = PermissionChecker.checkPermission(context, "android.permission.READ_CONTACTS");
    boolean hasContactsPermission = readContactsResult == 0;

    List<String> permissionsToRequest = new ArrayList<>(3);
    if (!hasPhonePermission) {
      permissionsToRequest.add("android.permission.READ_PHONE_STATE");
    }
    if (!hasContactsPermission) {
      permissionsToRequest.add("android.permission.READ_CONTACTS");
    }

    boolean requestConfirmed = false;
    if (permissionsToRequest.isEmpty()) {
      requestConfirmed = true;
      enableCallAssistant();
    } else {
      String[] arr = new String[permissionsToRequest.size()];
      arr = permissionsToRequest.toArray(arr);
      // The context must be an Activity whenever a permission is missing, or this cast throws
      // ClassCastException.
      Activity activity = (Activity) context;

      PermissionChecker.requestPermissions(activity, arr, 21);
    }
    return requestConfirmed;
  }

  public static void enableCallAssistant() {
    // The guard makes repeat calls do nothing: no second subscription, toast or success event.
    if (!CallAssistantPrefs.isCallAssistantEnabled()) {
      // Enable Call Assistant
      CallAssistantPrefs.setCallAssistantEnabled(true);
      applyCallAssistantSetup();

      if (!LauncherSetup.isSetUp()) {
        LauncherSetup.setUp();
      }
      showEnabledToast();

      // This ever-enabled flag feeds the overlay check in shouldShowCallAssistantGuide.
      PrefsManager.getInstance()
          .putBoolean("pref_key_call_assistant_ever_enabled", true);

      logOpenSucceed(lastGuideSource);
    }
  }

  /**
   * Subscribes to the call assistant topic and, in separated mode,
   * activates the "CallBig" placement.
   */
  private static void applyCallAssistantSetup() {
    String topic = CallIdleController.getInstance().getConfig().getIdleState().getPushTopic();
    PushTopicManager.getInstance().subscribe(topic);

    // Activates message placements:
    if (CallAssistantConfig.isSeparatedMode()) {
      InterstitialAdManager2.getInstance()
          .activatePlacements("CallBig");
    }
  }

  /**
   * Inflates the prompt layout with no parent, fills its text view with the n4 format string
   * applied to the n8 feature name, and shows it as a short toast. It uses the application
   * context, so no Activity is required.
   */
  @SuppressLint("StringFormatInvalid")
  private static void showEnabledToast() {
    Context context = MainApplication.getAppContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    View promptView = inflater.inflate(R.layout.ps, null);

    Resources res = context.getResources();
    String featureName = res.getString(R.string.n8);
    String promptText = String.format(res.getString(R.string.n4), featureName);
    ((TextView)promptView.findViewById(R.id.v0)).setText(promptText);

    Toast promptToast = new Toast(MainApplication.getAppContext());
    promptToast.setView(promptView);
    promptToast.setDuration(Toast.LENGTH_SHORT);
    promptToast.show();

  }

  /**
   * Launch the guide Activity in a new, cleared task.
   *
   * @param context the source context
   * @param from the guide access type passed to the Activity
   */
  public static void startGuideActivity(Context context, int from) {
    Intent intent = new Intent(context, CallAssistantGuideActivity.class);
    intent.putExtra("intent_call_assistant_guide_access_type", from);
    // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity; CLEAR_TASK also removes
    // any activities already in that task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }
}
