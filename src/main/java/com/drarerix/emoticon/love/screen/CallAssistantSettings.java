package com.drarerix.emoticon.love.screen;

/**
 * The call assistant's idle-alert settings and its event tracker, as ScreenConfig hands them out.
 */
public final class CallAssistantSettings {

    private CallAssistantSettings() {
    }

    /** When and how the alert after a call is shown. */
    public interface IdleAlertSettings extends CallAlertPresenter.AlertConfig {
        String getPlacementId();

        String getPushTopic();

        String getFullScreenAdPlacement();

        boolean isMarkable();

        void onUserPresent();

        /** scene: 1 missed outgoing / unanswered, 2 rang only, 3 went off hook. */
        boolean shouldShow(int scene);

        boolean isAppsBackAlertEnabled();

        long getAppsBackAlertMaxSeconds();
    }

    /** Shows the alert for every call, at once, with no ad placement of its own. */
    public abstract static class BaseIdleAlertSettings implements IdleAlertSettings {
        @Override
        public String getPlacementId() {
            return "CallAssistant";
        }

        @Override
        public String getPushTopic() {
            return "call_assistant";
        }

        @Override
        public String getFullScreenAdPlacement() {
            return "CallAssistantFullScreen";
        }

        @Override
        public boolean isMarkable() {
            return false;
        }

        @Override
        public void onUserPresent() {
        }

        @Override
        public boolean shouldShow(int scene) {
            return scene >= 1 && scene <= 3;
        }

        @Override
        public boolean isAppsBackAlertEnabled() {
            return false;
        }

        @Override
        public long getAppsBackAlertMaxSeconds() {
            return 0L;
        }

        @Override
        public boolean isShowDirectly() {
            return false;
        }

        @Override
        public String getDirectPlacementId() {
            return getPlacementId();
        }

        @Override
        public boolean isDeferUntilUnlock() {
            return false;
        }

        @Override
        public boolean isShowOnLauncher() {
            return false;
        }

        @Override
        public boolean isShowOnAppsLongTime() {
            return false;
        }

        @Override
        public long getAppsLongTimeMinutes() {
            return 0L;
        }
    }

    /** Logs the call assistant's events. */
    public interface EventTracker extends CallAlertPresenter.AlertCallback {
        void logEvent(String event);

        void logIdleDuration(String range);
    }

    public static class DefaultEventTracker implements EventTracker {
        @Override
        public void logEvent(String event) {
            Analytics.logEvent("CallAssistant_" + event);
        }

        @Override
        public void logIdleDuration(String range) {
            Analytics.logEvent("CallAssistant_IdleDuration", "range", range);
        }

        @Override
        public void onAction(String action) {
            logEvent(action);
        }
    }
}
