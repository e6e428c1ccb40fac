/*
 * Supplies the SMS and notification message-alert screens with their configuration, returning a
 * new anonymous callback object on each factory call. Ad switches come from the remote
 * Application/ScreenFlash/SMSAssistant/ShowAds key, which defaults to false, while source and
 * display checks forward to SmsAssistantConfig. The guide action opens notification-access
 * settings and posts GuideGainedTask to check the result 30 seconds later. The event listener
 * mostly logs analytics; on close it may show a COLOR_PHONE interstitial, and onAdResult calls
 * createNotificationAlertConfig again to decide which AdConfig placement to toggle.
 */
package com.drarerix.emoticon.love.screen;

import com.calbefen.notification.NotificationMessageAlertActivity;
import com.calbefen.sms.SmsMessageAlertActivity;
import com.drarerix.emoticon.love.screen.ad.InterstitialGiftBroadcastReceiver;
import com.drarerix.emoticon.love.screen.screenflash.MessageCenterGuideActivity;

public final class NotificationConfig extends NotificationConfigBase {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public SmsMessageAlertActivity.AdConfig createSmsAlertConfig() {
        // Each call builds a new SMS alert config: ads are gated by the notification and assistant
        // switches, the placement is always SixInOne, and jumping to the default app is refused.
        return new SmsMessageAlertActivity.AdConfig() {
            @Override
            public boolean isAdDisplayed() {
                // Both checks must be true for the ad to be displayed, and the && stops at the
                // first false; for example, with notifications off the assistant check is not
                // evaluated for the result.
                boolean result = NotificationHelper.isNotificationEnabled() && SmsAssistantConfig.isEnabled();
                NotificationHelper.isNotificationEnabled();
                SmsAssistantConfig.isEnabled();
                return result;
            }

            @Override
            public boolean isAdFeatureEnabled() {
                // Remote switch at Application/ScreenFlash/SMSAssistant/ShowAds that falls back to
                // false when the key is unset, so ads stay off by default.
                return RemoteConfig.getBoolean(false,
                        "Application", "ScreenFlash", "SMSAssistant", "ShowAds");
            }

            @Override
            public String getAdPlacement() {
                return "SixInOne";
            }

            @Override
            public boolean isJumpToDefaultAllowed() {
                return false;
            }
        };
    }

    @Override
    public NotificationMessageAlertActivity.ContentCallback createNotificationAlertConfig() {
        // Each call builds a new content callback; most source and display checks forward directly
        // to SmsAssistantConfig, so their answers follow that class.
        return new NotificationMessageAlertActivity.ContentCallback() {
            @Override
            public boolean isSmsAssistantAllowed() {
                return SmsAssistantConfig.isSmsAssistantAllowed();
            }

            @Override
            public boolean isSmsSourceEnabled() {
                return SmsAssistantConfig.isSmsSourceEnabled();
            }

            @Override
            public boolean isFbMessengerSourceEnabled() {
                return SmsAssistantConfig.isFbMessengerSourceEnabled();
            }

            @Override
            public boolean isWhatsappSourceEnabled() {
                return SmsAssistantConfig.isWhatsappSourceEnabled();
            }

            @Override
            public boolean isShowWhenNotLockEnabled() {
                return SmsAssistantConfig.isShowWhenNotLockEnabled();
            }

            @Override
            public boolean isSmsAlertAllowed() {
                // Requires notifications on, the assistant enabled, and at least one of the
                // Messenger or WhatsApp sources. The SMS source setting plays no part here, so
                // with only SMS enabled the result is false.
                boolean result = NotificationHelper.isNotificationEnabled()
                        && SmsAssistantConfig.isEnabled()
                        && (SmsAssistantConfig.isFbMessengerSourceEnabled()
                        || SmsAssistantConfig.isWhatsappSourceEnabled());

                return result;
            }

            @Override
            public boolean isLegacyOrLauncherActive() {
                // True if any one condition holds: the plugin version code is at most 441, this
                // launcher is the default, or the monitor counts more than zero notifications. For
                // example, version 450, not default and a count of 0 gives false.
                return MainApplication.getPluginInfo().versionCode <= 441
                        || Launcher.isDefault()
                        || ActivityLifecycleMonitor.getInstance().notificationCount > 0;
            }

            @Override
            public boolean isAdEnabled() {
                return RemoteConfig.getBoolean(false,
                        "Application", "ScreenFlash", "SMSAssistant", "ShowAds");
            }

            @Override
            public String getAdPlacement() {
                // Returns MessageBox when the floating ball is enabled and SixInOne otherwise;
                // onAdResult uses this choice to pick which AdConfig placement to toggle.
                return SmsAssistantConfig.isFloatingBallEnabled() ? "MessageBox" : "SixInOne";
            }

            @Override
            public boolean isShowWhenNotLockAvailable() {
                return SmsAssistantConfig.isShowWhenNotLockAvailable();
            }

            @Override
            public boolean isShowOnLockScreen() {
                return false;
            }

            @Override
            public boolean isFbSourceAvailable() {
                return SmsAssistantConfig.isFbSourceAvailable();
            }

            @Override
            public boolean isFloatingBallEnabled() {
                return SmsAssistantConfig.isFloatingBallEnabled();
            }
        };
    }

    @Override
    public NotificationMessageAlertActivity.GuideListener createNotificationGuideAction() {
        return new NotificationMessageAlertActivity.GuideListener() {
            @Override
            public void onGuideDelay() {
                // Opens notification-access settings first, then posts GuideGainedTask to run
                // 30000 ms later, so it checks whether access was granted in the meantime.
                MessageCenterGuideActivity.openNotificationAccessSettings();
                UiHandler.postDelayed(GuideGainedTask.INSTANCE, 30000L);
            }
        };
    }

    @Override
    public NotificationMessageAlertActivity.Listener createNotificationEventListener() {
        return new NotificationMessageAlertActivity.Listener() {
            @Override
            public void onAdResult(boolean requested) {
                // Both calls go through createNotificationAlertConfig, and each builds a new
                // callback. The placement is set to the requested flag only when the remote
                // ShowAds switch is on.
                if (createNotificationAlertConfig().isAdEnabled()) {
                    AdConfig.setEnabledFor(createNotificationAlertConfig().getAdPlacement(), requested);
                }
                // Logged for every result, with the flag sent as call_true or call_false.
                AnalyticsLogger.logEvent("SixInOneAdAnalysis", true, "ad_show_from", "call_" + String.valueOf(requested));
            }

            @Override
            public void onAdShown() {
                AnalyticsLogger.logEvent("Message_View_AD_Shown", true);
                // The BackToDesktop variant is logged in addition, and only when BadgeManager
                // reports badge support.
                if (BadgeManager.isBadgeSupported()) {
                    AnalyticsLogger.logEvent("Message_View_AD_Shown_BackToDesktop", true);
                }
            }

            @Override
            public void onAdClicked() {
                AnalyticsLogger.logEvent("Message_View_AD_Clicked");
            }

            @Override
            public void onClosed(NotificationMessageAlertActivity.CloseReason closeReason) {
                AnalyticsLogger.logEvent("Message_View_Alert_Closed",
                        "type", closeReason.toString());

                // BACK and CLOSE share one branch that tries a COLOR_PHONE interstitial only if
                // ClickLimiter allows it. Every other reason, MENU_CLOSE included, logs the
                // disabled event with OtherCloseType.
                switch (closeReason) {
                    case BACK:
                    case CLOSE:
                        if (ClickLimiter.isAllowed()
                                && InterstitialAdManager.getInstance()
                                .tryShowAd(InterstitialGiftBroadcastReceiver.GiftSource.COLOR_PHONE.label)) {
                            AnalyticsLogger.logEvent("Color_Phone_Interstitial_Ad_Show");
                            AnalyticsLogger.logEvent("Weel_3_Situations_Analysis", true, true,
                                    "ad_show_from", "Text");
                        }
                        break;
                    default:
                        AnalyticsLogger.logEvent("Color_Phone_Interstitial_Ad_Disabled",
                                "type", "OtherCloseType");
                        break;
                }
                // Runs after the switch, so MENU_CLOSE logs both the disabled event and the
                // disable-succeeded event.
                if (NotificationMessageAlertActivity.CloseReason.MENU_CLOSE == closeReason) {
                    AnalyticsLogger.logEvent("MessageAssistant_Disable_Succeed");
                }
                // Checked on every close; badges are cleared only when the remote
                // NotShowInNotificationDrawer switch is on, and that switch defaults to false.
                if (RemoteConfig.getBoolean(false,
                        "Application", "ScreenFlash", "SMSAssistant", "NotShowInNotificationDrawer")) {
                    BadgeManager.clearBadges();
                }
            }

            @Override
            public void onContentClicked(String messageType) {
                AnalyticsLogger.logEvent("Message_View_Alert_Content_Clicked",
                        "MessageType", messageType);
            }

            @Override
            public void onSendClicked(String replyString) {
                AnalyticsLogger.logEvent("Message_View_Alert_Send_Btn_Clicked",
                        "MessageType", replyString);
            }

            @Override
            public void onReplyClicked(String messageType) {
                AnalyticsLogger.logEvent("Message_View_Alert_Btn_Reply_Clicked",
                        "MessageType", messageType);
            }

            @Override
            public void onNextClicked(String messageType) {
                AnalyticsLogger.logEvent("Message_View_Alert_Btn_Next_Clicked",
                        "MessageType", messageType);
            }

            @Override
            public void onBackToDesktop() {
                // Requests a COLOR_PHONE interstitial on every return to the desktop, whatever the
                // badge check below decides.
                InterstitialAdManager.getInstance().requestInterstitial(InterstitialGiftBroadcastReceiver.GiftSource.COLOR_PHONE.label);

                if (BadgeManager.isBadgeSupported()) {
                    AnalyticsLogger.logEventFull("Message_View_Shown_BackToDesktop");
                }
            }

            @Override
            public void onShown(int sourceCount, String messageType, String whereShown) {
                AnalyticsLogger.logEvent("Message_View_Shown", true, true,
                        "msgSrcCount", String.valueOf(sourceCount),
                        "messageType", messageType,
                        "AlertShowWhere", whereShown
                );
                // Only the OnLockScreen location adds a second, location-specific event on top of
                // Message_View_Shown.
                if (whereShown.equals("OnLockScreen")) {
                    AnalyticsLogger.logEvent("Message_View_Shown_OnLockScreen",
                            "messageType", messageType);
                }
            }

            @Override
            public void onGuideOkClicked() {
                AnalyticsLogger.logEvent("AD_SMS_Assistant_NotificationAccess_Guide_OK_Btn_Clicked");
            }

            @Override
            public void onGuideShown(int sourceType) {
                // The sourceType number is sent as a string under the order parameter.
                AnalyticsLogger.logEvent("AD_SMS_Assistant_NotificationAccess_Guide_Shown",
                        "order", String.valueOf(sourceType));
            }

            @Override
            public void onFloatingBallShown(int messageCount, String messageType) {
                // A count of zero or below marks the first showing and logs onLauncher or onApps
                // as Type, with messageType as Where. Higher counts log MsgCount capped at 10, so
                // 3 logs 3 and 15 logs 10.
                if (messageCount <= 0) {
                    AnalyticsLogger.logEvent("Message_FloatingBall_View_FirstShowed",
                            "Type", ForegroundTracker.getInstance().isOnLauncher ? "onLauncher" : "onApps",
                            "Where", messageType);
                } else
                    AnalyticsLogger.logEvent("Message_FloatingBall_View_Showed",
                            "MsgCount", String.valueOf(messageCount > 10 ? 10 : messageCount));
            }
        };
    }
}
