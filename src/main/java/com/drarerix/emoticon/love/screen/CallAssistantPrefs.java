/*
 * Stores the call assistant switch in RemoteSettings and posts a change event on each write. Reads
 * default to the config's overlay flag, which needs CallIdleController initialized.
 */
package com.drarerix.emoticon.love.screen;

public final class CallAssistantPrefs {
    public static void setCallAssistantEnabled(boolean enable) {
        RemoteSettings.getInstance().putBoolean("prefs_call_assistant", enable);
        EventBus.post("NOTIFY_CHANGE_CALL_ASSISTANT");
    }

    public static boolean isCallAssistantEnabled() {
        return RemoteSettings.getInstance().getBooleanOr("prefs_call_assistant", CallIdleController.getInstance().getConfig().isOverlayEnabled());
    }
}
