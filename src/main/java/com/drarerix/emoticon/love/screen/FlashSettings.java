package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of the torch flash on incoming calls (FlashSettingActivity keeps its switch here),
 * the screens that listen to them, and the state of the phone permissions the flash needs.
 */
public final class FlashSettings {
    private static final String KEY_ENABLED = "PREFS_CALL_FLASH_ENABLED";
    /** Told with this key whenever the switch changes. */
    public static final String EVENT_CHANGED = "call_flash_settings_changed";

    private final Listeners listeners = new Listeners();
    private final PermissionState permissionState = new PermissionState();
    private final Controller controller = new Controller();

    public boolean isEnabled() {
        return PrefsManager.getInstance().getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        PrefsManager.getInstance().putBoolean(KEY_ENABLED, enabled);
        AnalyticsLogger.logEvent("CallFlash_Settings_Turn", "type", enabled ? "on" : "off");
        listeners.notifyChanged();
    }

    /** The settings screen was opened from the theme list. */
    public void onOpened() {
        AnalyticsLogger.logEvent("CallFlash_Settings_Click");
    }

    public Listeners getListeners() {
        return listeners;
    }

    public PermissionState getPermissionState() {
        return permissionState;
    }

    public Controller getController() {
        return controller;
    }

    public static final class Listeners {
        private final List<ResultListener> listeners = new ArrayList<>();

        public void register(ResultListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void unregister(ResultListener listener) {
            listeners.remove(listener);
        }

        void notifyChanged() {
            for (ResultListener listener : new ArrayList<>(listeners)) {
                listener.onResult(EVENT_CHANGED, null);
            }
        }
    }

    public static final class PermissionState {
        /** The theme list asks for the phone permissions on its first start when they are missing. */
        public boolean shouldRequestOnStart() {
            return PermissionChecker.check(AppContext.getAppContext(), "android.permission.READ_PHONE_STATE") != 0;
        }
    }

    public static final class Controller {
        /** An overlay permission request is under way. */
        public boolean requestPending;

        public void setRequestPending(boolean pending) {
            requestPending = pending;
        }

        /** The phone permissions were granted: nothing is waiting for them any more. */
        public void notifyGranted() {
            requestPending = false;
        }
    }
}
