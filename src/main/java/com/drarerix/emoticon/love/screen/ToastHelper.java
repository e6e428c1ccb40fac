package com.drarerix.emoticon.love.screen;

import android.widget.Toast;

/**
 * Shows toasts from anywhere, on the main thread.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(final CharSequence text, final int duration) {
        UiHandler.runOnUiThread(() -> Toast.makeText(AppContext.getAppContext(), text, duration).show());
    }

    public static void show(int textRes, int duration) {
        showToast(textRes, duration);
    }

    public static void showToast(int textRes, int duration) {
        show(AppContext.getAppContext().getString(textRes), duration);
    }
}
