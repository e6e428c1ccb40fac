package com.calbefen.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.MessageAdapter;
import com.drarerix.emoticon.love.screen.NotificationHelper;
import com.drarerix.emoticon.love.screen.NotificationHistory;
import com.drarerix.emoticon.love.screen.R;

/**
 * The message alert screen shown for a new message; ActivityLifecycleMonitor counts it while it
 * is started. It lists the messages of NotificationHistory, also over the lock screen.
 */
public class NotificationMessageAlertActivity extends Activity {
    static final String EXTRA_NOT_ON_LOCK_SCREEN = "extra_not_on_lock_screen";

    /** True while the alert is on screen. */
    public static boolean isVisible;

    /** Opens the alert; notOnLockScreen is false when it is shown over the lock screen. */
    public static void launch(boolean notOnLockScreen) {
        Intent intent = new Intent(MainApplication.getAppContext(), NotificationMessageAlertActivity.class);
        intent.putExtra(EXTRA_NOT_ON_LOCK_SCREEN, notOnLockScreen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MainApplication.getAppContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowWhenLocked(true);
        setContentView(R.layout.acb_notification_message_alert);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MessageAdapter(NotificationHistory.getInstance().getMessages()));
        findViewById(R.id.alert_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationHistory.getInstance().clear();
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((RecyclerView) findViewById(R.id.recycler_view))
                .setAdapter(new MessageAdapter(NotificationHistory.getInstance().getMessages()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    /** Why the alert was closed. */
    public enum CloseReason {
        BACK, CLOSE, HOME, RECENTS, MENU_CLOSE, CONTENT_CLICK, REPLY
    }

    /** The topic and the places where message alerts may show. */
    public interface NotificationState {
        String getTopic();

        boolean showsOnLockScreen();

        boolean showsAsPopup();
    }

    /** Whether and where message alerts show, and the push topic of the assistant. */
    public interface AlertConfig extends NotificationState {
        boolean isNotificationEnabled();

        boolean isLockScreenAllowed();

        boolean isPopupAllowed();

        boolean isSmsAlertAllowed();

        String getName();
    }

    /**
     * The message assistant's settings as a notification config gives them (NotificationConfig);
     * the AlertConfig calls are handed on to these names.
     */
    public abstract static class ContentCallback implements AlertConfig {
        public abstract boolean isSmsAssistantAllowed();

        public abstract boolean isSmsSourceEnabled();

        public abstract boolean isFbMessengerSourceEnabled();

        public abstract boolean isWhatsappSourceEnabled();

        public abstract boolean isShowWhenNotLockEnabled();

        public abstract boolean isLegacyOrLauncherActive();

        public abstract boolean isAdEnabled();

        public abstract String getAdPlacement();

        public abstract boolean isShowWhenNotLockAvailable();

        public abstract boolean isShowOnLockScreen();

        public abstract boolean isFbSourceAvailable();

        public abstract boolean isFloatingBallEnabled();

        @Override
        public boolean isNotificationEnabled() {
            return NotificationHelper.isNotificationEnabled();
        }

        @Override
        public boolean isLockScreenAllowed() {
            return isShowOnLockScreen();
        }

        @Override
        public boolean isPopupAllowed() {
            return isShowWhenNotLockEnabled();
        }

        @Override
        public String getName() {
            return getAdPlacement();
        }

        @Override
        public String getTopic() {
            return getName();
        }

        @Override
        public boolean showsOnLockScreen() {
            return isLockScreenAllowed();
        }

        @Override
        public boolean showsAsPopup() {
            return isPopupAllowed();
        }
    }

    /** Asked to guide the user to the notification access settings. */
    public interface GuideListener {
        void onGuideDelay();
    }

    /** Told what happens on the alert. */
    public interface Listener {
        void onAdResult(boolean requested);

        void onAdShown();

        void onAdClicked();

        void onClosed(CloseReason closeReason);

        void onContentClicked(String messageType);

        void onSendClicked(String replyString);

        void onReplyClicked(String messageType);

        void onNextClicked(String messageType);

        void onBackToDesktop();

        void onShown(int sourceCount, String messageType, String whereShown);

        void onGuideOkClicked();

        void onGuideShown(int sourceType);

        void onFloatingBallShown(int messageCount, String messageType);
    }

    /** Logs the messages that the alerts take in, by their type (SMS, a messenger). */
    public static final class AlertReporter {
        private AlertReporter() {
        }

        public static void report(String messageType) {
            AnalyticsLogger.logEvent("Message_Received", "MessageType", messageType);
        }
    }
}
