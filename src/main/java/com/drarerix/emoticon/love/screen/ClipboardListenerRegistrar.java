package com.drarerix.emoticon.love.screen;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard change listener registration.
 */
final class ClipboardListenerRegistrar implements Runnable {
    private final LauncherApplication app;

    ClipboardListenerRegistrar(LauncherApplication application) {
        app = application;
    }

    @Override
    public void run() {
        ClipboardManager clipboardManager = null;
        // A failure to get the service is swallowed and leaves the manager null.
        try {
            clipboardManager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        } catch (Exception ignored) {
        }
        if (clipboardManager != null) {
            // The method reference is static, so no instance is captured.
            clipboardManager.addPrimaryClipChangedListener(
                    LauncherApplication::onPrimaryClipChanged
            );
        }
    }
}
