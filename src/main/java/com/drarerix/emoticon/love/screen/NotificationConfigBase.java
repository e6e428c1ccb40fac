package com.drarerix.emoticon.love.screen;

import com.calbefen.notification.NotificationMessageAlertActivity;
import com.calbefen.sms.SmsMessageAlertActivity;

/**
 * The message assistant's configuration, registered with AppContext at start-up
 * (AppContext.register): the SMS alert's and the notification alert's settings and the listener
 * of the alerts, each made once by the subclass.
 */
public abstract class NotificationConfigBase {
    private SmsMessageAlertActivity.AdConfig adConfig;
    private NotificationMessageAlertActivity.ContentCallback alertConfig;
    private NotificationMessageAlertActivity.Listener eventListener;

    public abstract boolean isEnabled();

    public abstract SmsMessageAlertActivity.AdConfig createSmsAlertConfig();

    public abstract NotificationMessageAlertActivity.ContentCallback createNotificationAlertConfig();

    public abstract NotificationMessageAlertActivity.GuideListener createNotificationGuideAction();

    public abstract NotificationMessageAlertActivity.Listener createNotificationEventListener();

    public synchronized SmsMessageAlertActivity.AdConfig getAdConfig() {
        if (adConfig == null) {
            adConfig = createSmsAlertConfig();
        }
        return adConfig;
    }

    public synchronized NotificationMessageAlertActivity.AlertConfig getNotificationConfig() {
        if (alertConfig == null) {
            alertConfig = createNotificationAlertConfig();
        }
        return alertConfig;
    }

    public NotificationMessageAlertActivity.AlertConfig getAlertConfig() {
        return getNotificationConfig();
    }

    public NotificationMessageAlertActivity.NotificationState getNotificationState() {
        return getNotificationConfig();
    }

    public synchronized NotificationMessageAlertActivity.Listener getEventListener() {
        if (eventListener == null) {
            eventListener = createNotificationEventListener();
        }
        return eventListener;
    }

    /** The SMS alert's ad: its showing and its click go to the alerts' listener. */
    public SmsMessageAlertActivity.AlertTracker getAlertTracker() {
        return new SmsMessageAlertActivity.AlertTracker() {
            @Override
            public void stop() {
                getEventListener().onAdClicked();
            }

            @Override
            public void showAd() {
                getEventListener().onAdShown();
            }
        };
    }

    /** Told of each SMS that passed the receiver's checks; the base keeps nothing of it. */
    public void onSmsHandled() {
    }
}
