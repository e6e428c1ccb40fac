package com.drarerix.emoticon.love.screen;

/**
 * The call assistant's settings and events as a screen flash config gives them (ScreenFlashConfig):
 * the same things as CallAssistantSettings, under the names that such a config overrides. BaseConfig
 * and ListenerAdapter hand the CallAssistantSettings calls of CallIdleController and its alert on to
 * these names.
 */
public final class CallSettings {

    private CallSettings() {
    }

    /** Per-call policy of the assistant. */
    public interface Config extends CallAssistantSettings.IdleAlertSettings {
        /** The assistant's name, also its push topic. */
        String getName();

        /** callState: 1 outgoing, 2 incoming that only rang, 3 incoming that was answered. */
        boolean shouldShowForCallType(int callState);

        boolean isAdsDisabled();

        boolean isShowAds();

        void applyDefaults();

        /** The alert may wait for the user to come back from other apps. */
        boolean isAvailable();

        /** The alert shows on the launcher. */
        boolean isCallActive();

        /** The alert waits until the device is unlocked and the user is back. */
        boolean isCallAssistantEnabled();

        /** Minutes a call must last for the alert to show over other apps. */
        int getMinCallTime();

        /** Seconds within which coming back from apps still shows the alert. */
        int getMaxBackTime();

        /** The alert shows at once, with its own ad placement. */
        boolean isRadicalMode();

        String getAdPlacement();

        String getAdSlot();

        int getMaxAdShowTime();

        int getDefaultAdShowTime();
    }

    public abstract static class BaseConfig extends CallAssistantSettings.BaseIdleAlertSettings implements Config {
        @Override
        public String getPushTopic() {
            return getName();
        }

        @Override
        public boolean shouldShow(int scene) {
            return shouldShowForCallType(scene);
        }

        @Override
        public String getPlacementId() {
            return getAdPlacement();
        }

        @Override
        public String getDirectPlacementId() {
            return getAdSlot();
        }

        @Override
        public boolean isShowDirectly() {
            return isRadicalMode();
        }

        @Override
        public boolean isDeferUntilUnlock() {
            return isCallAssistantEnabled();
        }

        @Override
        public boolean isShowOnLauncher() {
            return isCallActive();
        }

        @Override
        public boolean isShowOnAppsLongTime() {
            return isAvailable();
        }

        @Override
        public long getAppsLongTimeMinutes() {
            return getMinCallTime();
        }

        @Override
        public boolean isAppsBackAlertEnabled() {
            return getMaxBackTime() > 0;
        }

        @Override
        public long getAppsBackAlertMaxSeconds() {
            return getMaxBackTime();
        }
    }

    /** The assistant's events. */
    public interface Listener extends CallAssistantSettings.EventTracker {
        void onAlertShownWithType(String type);

        void onAlertShown(int callState);

        void onWireAdShown(boolean isRequested, boolean isCallBigSource);

        void onCallTimeRecorded(long totalCallTime);

        void onBackTimeRecorded(String backTimeType);

        void onAlertClosed(AlertView.CloseReason closeReason);

        void onButtonClicked(int callState, int buttonType);

        void onAdShown(int callState);

        void onCallEnd(int callState);

        void onAdEnabledChanged(boolean isEnabled);
    }

    /** Logs the tracker's events as DefaultEventTracker does and ignores the rest. */
    public static class ListenerAdapter extends CallAssistantSettings.DefaultEventTracker implements Listener {
        protected static String getCallTypeName(int callState) {
            return CallAlertPresenter.CallTypes.label(callState);
        }

        @Override
        public void onAlertShownWithType(String type) {
        }

        @Override
        public void onAlertShown(int callState) {
        }

        @Override
        public void onWireAdShown(boolean isRequested, boolean isCallBigSource) {
        }

        @Override
        public void onCallTimeRecorded(long totalCallTime) {
        }

        @Override
        public void onBackTimeRecorded(String backTimeType) {
        }

        @Override
        public void onAlertClosed(AlertView.CloseReason closeReason) {
        }

        @Override
        public void onButtonClicked(int callState, int buttonType) {
        }

        @Override
        public void onAdShown(int callState) {
        }

        @Override
        public void onCallEnd(int callState) {
        }

        @Override
        public void onAdEnabledChanged(boolean isEnabled) {
        }
    }
}
