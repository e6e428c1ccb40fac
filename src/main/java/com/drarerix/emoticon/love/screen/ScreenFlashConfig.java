/*
 * Configures the call assistant shown around phone calls. Feature switches come from remote config
 * and CallAssistantConfig, and version codes up to 482 skip the assistant-type checks.
 * getIdleState builds a new CallAssistantSettings, which decides per call state whether to show,
 * sets the ad placements, and reads timing values from one remote topic. getTracker returns a
 * listener that logs each alert stage and requests and tries a COLOR_PHONE interstitial. It
 * registers the CallAssistant dialog with DialogManager when the alert is shown and unregisters it
 * on close.
 */
package com.drarerix.emoticon.love.screen;

import com.eltaria.assistant.receiver.IncomingCallReceiver;
import com.drarerix.emoticon.love.screen.ad.InterstitialGiftBroadcastReceiver;

public final class ScreenFlashConfig extends DefaultScreenConfig {
    /**
     * Plugin version codes at or below 482 count as too old; isAlertEnabled and
     * CallAssistantSettings.isCallAssistantEnabled both use this cutoff.
     */
    static boolean isVersionTooOld() {
        return MainApplication.getPluginInfo().versionCode <= 482;
    }

    @Override
    public final boolean isAlertEnabled() {
        // Remote CallAssistant/Enable switch, defaulting to false; for example, with version 500,
        // the switch on and type none, the result is false.
        boolean enableCallAssistant = RemoteConfig.getBoolean(false,
                "Application", "ScreenFlash", "CallAssistant", "Enable");
        // Old versions only honour the remote switch; newer ones also require a call assistant type
        if (!isVersionTooOld()) {
            enableCallAssistant = enableCallAssistant
                    && !"none".equals(CallAssistantConfig.getCallAssistantType());
        }
        return enableCallAssistant;
    }

    @Override
    public final boolean isOverlayEnabled() {
        // True for the legacy guide version regardless of remote config; otherwise the remote
        // DefaultSwitch decides, defaulting to false.
        return CallAssistantGuide.isLegacyVersion() || RemoteConfig.getBoolean(false,
                "Application", "ScreenFlash", "CallAssistant", "DefaultSwitch");
    }

    @Override
    public final IncomingCallReceiver.CallFeatureBase getAlertInfo() {
        return new IncomingCallReceiver.CallFeatureBase() {
            @Override
            public boolean isEnabled() {
                // All three guide conditions must hold. Then the guide activity starts with the
                // argument 4, the ever-clicked preference is stored and the show is logged, and
                // only this path returns true.
                if (CallAssistantGuide.isPhoneGuideEnabled()
                        && CallAssistantGuide.shouldShowCallAssistantGuide()
                        && !CallAssistantGuide.hasClickedPhoneGuide()) {
                    CallAssistantGuide.startGuideActivity(MainApplication.getAppContext(), 4);
                    PrefsManager.getInstance().putBoolean(
                            "pref_key_call_assistant_phone_guide_ever_clicked", true);
                    CallAssistantGuide.logGuideShow(4);
                    return true;
                }
                return false;
            }
        };
    }

    @Override
    public final IncomingCallReceiver.CallStateCallback getAlertView() {
        // Returns a callback that overrides nothing, so every CallStateCallback method keeps its
        // inherited behaviour.
        return new IncomingCallReceiver.CallStateCallback() {
        };
    }

    @Override
    public final CallSettings.Config getIdleState() {
        // Builds a new CallAssistantSettings on every call; the tracker's onAdEnabledChanged calls
        // this twice.
        return new CallAssistantSettings();
    }

    /**
     * Call-assistant settings with the name SixInOne and the ad placement CallBig; timing values
     * are remote doubles read under one topic key and truncated to int.
     */
    static final class CallAssistantSettings extends CallSettings.BaseConfig {
        @Override
        public String getName() {
            return "SixInOne";
        }

        @Override
        public boolean shouldShowForCallType(int callState) {
            // Nothing shows unless the assistant is enabled and
            // SmsAssistantConfig.isBeforeActiveDate() is true. Then state 1 reads
            // ShowWhenOutgoingCall, state 3 reads ShowWhenIncomingCall, and any other value such
            // as 2 reads ShowWhenIncomingFailedCall, each defaulting to true.
            if (CallAssistantPrefs.isCallAssistantEnabled() && SmsAssistantConfig.isBeforeActiveDate()) {
                if (callState == 1) {
                    return RemoteConfig.getBoolean(true,
                            "Application", "ScreenFlash", "CallAssistant", "ShowWhenOutgoingCall");
                }
                if (callState == 3) {
                    return RemoteConfig.getBoolean(true,
                            "Application", "ScreenFlash", "CallAssistant", "ShowWhenIncomingCall");
                }
                return RemoteConfig.getBoolean(true,
                        "Application", "ScreenFlash", "CallAssistant", "ShowWhenIncomingFailedCall");
            }
            return false;
        }

        @Override
        public boolean isAdsDisabled() {
            return false;
        }

        @Override
        public boolean isShowAds() {
            // Defaults to true when the remote key is unset, so ads show unless they are switched
            // off remotely.
            return RemoteConfig.getBoolean(true,
                    "Application", "ScreenFlash", "CallAssistant", "ShowAds");
        }

        @Override
        public void applyDefaults() {
            FeatureFlags2.init(MainApplication.getAppContext());
        }

        @Override
        public boolean isAvailable() {
            // Available only while this launcher is not the default and separated mode is on;
            // isCallActive below is simply whether it is the default.
            return !Launcher.isDefault() && CallAssistantConfig.isSeparatedMode();
        }

        @Override
        public boolean isCallActive() {
            return Launcher.isDefault();
        }

        @Override
        public boolean isCallAssistantEnabled() {
            // False for plugin versions up to 482 and for the normal type; for example, version
            // 500 with a radical type gives true.
            return !isVersionTooOld() && !CallAssistantConfig.getCallAssistantType().equals("normal");
        }

        @Override
        public int getMinCallTime() {
            // The int cast truncates the remote double, so 3.9 becomes 3; when the value is unset,
            // the default 3.0 gives 3.
            return (int) RemoteConfig2.getDoubleVariation("topic-7244s5vuv", "min_call_time_on_apps", 3.0d);
        }

        @Override
        public int getMaxBackTime() {
            return (int) RemoteConfig2.getDoubleVariation("topic-7244s5vuv", "max_time_back_from_apps", 3.0d);
        }

        @Override
        public boolean isRadicalMode() {
            // Any type whose name ends in radical counts, whatever its prefix.
            return CallAssistantConfig.getCallAssistantType().endsWith("radical");
        }

        @Override
        public String getAdPlacement() {
            return "CallBig";
        }

        @Override
        public String getAdSlot() {
            return AdPlacement.CALL_ASSISTANT;
        }

        @Override
        public int getMaxAdShowTime() {
            return (int) RemoteConfig2.getDoubleVariation("topic-7244s5vuv", "max_ad_show_time", 3.0d);
        }

        @Override
        public int getDefaultAdShowTime() {
            // Reads the same max_ad_show_time variation as getMaxAdShowTime, but falls back to 2
            // when it is unset.
            return (int) RemoteConfig2.getDoubleVariation("topic-7244s5vuv", "max_ad_show_time", 2.0d);
        }
    }

    @Override
    public final CallSettings.Listener getTracker() {
        return new CallSettings.ListenerAdapter() {
            @Override
            public void onAlertShownWithType(String type) {
                AnalyticsLogger.logEvent("Call_Assistant_Alert_Shown_" + CallAssistantConfig.getCallAssistantType(),
                        "type", type,
                        "defaultLauncher", FeatureFlags3.isDefaultLauncher() ? "true" : "false");
            }

            @Override
            public void onAlertShown(int callState) {
                // Requests a COLOR_PHONE interstitial as the alert appears, then registers
                // ConflictDialogListener under CallAssistant; onAlertClosed unregisters the same
                // name, so the two calls stay paired.
                InterstitialAdManager.getInstance().requestInterstitial(InterstitialGiftBroadcastReceiver.GiftSource.COLOR_PHONE.label);
                AnalyticsLogger.logEvent("Call_Assistant_Alert_Shown", true, true,
                        "type", getCallTypeName(callState),
                        "type3", ForegroundTracker.getInstance().isOnLauncher ? "onLauncher" : "onApps");
                DialogManager.register("CallAssistant", ConflictDialogListener.INSTANCE);
                ConfigEventLogger.logTopicEvent("topic-7244s5vuv", "call_assistant_alert_shown");
            }

            @Override
            public void onWireAdShown(boolean isRequested, boolean isCallBigSource) {
                // The shouldshow topic event is logged on every call, but the show events only
                // when the ad was requested; the CallBig placement is then set to the requested
                // flag.
                if (isRequested) {
                    AnalyticsLogger.logEvent("Call_Assistant_Wire_Ad_Shown", "from",
                            isCallBigSource ? "CallBig" : "Greeting");
                    ConfigEventLogger.logTopicEvent("topic-7244s5vuv", "call_assistant_fullad_show");
                }
                ConfigEventLogger.logTopicEvent("topic-7244s5vuv", "call_assistant_fullad_shouldshow");
                AdConfig.setEnabledFor("CallBig", isRequested);
            }

            @Override
            public void onCallTimeRecorded(long totalCallTime) {
                // Milliseconds become whole seconds and are capped at 650 before StepMapper
                // buckets them against bounds from 0 to 600. For example, 95000 ms gives 95 and a
                // 20-minute call gives 650; the cap also keeps the int cast in range.
                long totalCallTimeInSecond = totalCallTime / 1000;
                String callTimeType = new StepMapper(
                        0, 30, 60, 120, 180,
                        240, 300, 360, 600
                ).map((int) Math.min(650, totalCallTimeInSecond));
                AnalyticsLogger.logEvent("Call_Assistant_CallTime_Record",
                        "type", callTimeType);
            }

            @Override
            public void onBackTimeRecorded(String backTimeType) {
                AnalyticsLogger.logEvent("Call_Assistant_BackTime_Record",
                        "type", backTimeType);
            }

            @Override
            public void onAlertClosed(AlertView.CloseReason closeReason) {
                AnalyticsLogger.logEvent("Call_Assistant_Alert_Closed",
                        "type", closeReason.toString());

                // BACK and CLOSE try the COLOR_PHONE interstitial with no ClickLimiter check,
                // ACTIVITY_DESTROY logs nothing, and every other reason logs the disabled event.
                switch (closeReason) {
                    case BACK:
                    case CLOSE:
                        if (InterstitialAdManager.getInstance()
                                .tryShowAd(InterstitialGiftBroadcastReceiver.GiftSource.COLOR_PHONE.label)) {
                            AnalyticsLogger.logEvent("Color_Phone_Interstitial_Ad_Show");

                            AnalyticsLogger.logEvent("Weel_3_Situations_Analysis", true, true,
                                    "ad_show_from", "Call");
                        }
                        break;
                    case ACTIVITY_DESTROY:
                        break;
                    default:
                        AnalyticsLogger.logEvent("Color_Phone_Interstitial_Ad_Disabled",
                                "type", "OtherCloseType");
                        break;
                }

                if (AlertView.CloseReason.MENU_CLOSE == closeReason) {
                    AnalyticsLogger.logEvent("CallAssistant_Disable_Succeed");
                }

                // Unregistered for every close reason, matching the registration in onAlertShown.
                DialogManager.unregister("CallAssistant");
            }

            @Override
            public void onButtonClicked(int callState, int buttonType) {
                AnalyticsLogger.logEvent("Call_Assistant_Btn_Clicked");
            }

            @Override
            public void onAdShown(int callState) {
                ConfigEventLogger.logTopicEvent("topic-7244s5vuv", "call_assistant_alert_ad_shown");
                AnalyticsLogger.logEvent("Call_Assistant_Ad_Shown_" + CallAssistantConfig.getCallAssistantType());
            }

            @Override
            public void onCallEnd(int callState) {
            }

            @Override
            public void onAdEnabledChanged(boolean isEnabled) {
                // Each getIdleState call builds a new CallAssistantSettings, so this toggles the
                // SixInOne placement whenever ShowAds, which defaults to true, is on.
                if (getIdleState().isShowAds()) {
                    AdConfig.setEnabledFor(getIdleState().getName(), isEnabled);
                }
            }
        };
    }
}
