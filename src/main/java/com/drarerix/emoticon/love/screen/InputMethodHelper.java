/*
 * Static bridges from app code to the running keyboard service. Each fetches the service through
 * getInstance and does nothing, or returns null, when no instance exists.
 */
package com.drarerix.emoticon.love.screen;

public final class InputMethodHelper {
    public static void setKeyboardShown(boolean shown) {
        EmoticonKeyboardService keyboardService = EmoticonKeyboardService.getInstance();
        // The preference is written before the null check, so the flag is saved even when the
        // keyboard service is not running.
        PreferenceHub.getPreferences().setKeyboardShown(shown);
        if (keyboardService != null) {
            keyboardService.refreshKeyboardState();
        }
    }

    public static String getCurrentPackageName() {
        EmoticonKeyboardService service = EmoticonKeyboardService.getInstance();
        // Null when the keyboard is not running or no editor is currently bound.
        if (service == null || service.getCurrentInputEditorInfo() == null) {
            return null;
        }
        return service.getCurrentInputEditorInfo().packageName;
    }

    public static void commitText(String text) {
        EmoticonKeyboardService service = EmoticonKeyboardService.getInstance();
        if (service != null) {
            service.onTextCommitted(text);
        }
    }

    public static void sendDelete() {
        EmoticonKeyboardService service = EmoticonKeyboardService.getInstance();
        if (service != null) {
            service.onKeyPressed(-5, -1, -1, false);
        }
    }
}
