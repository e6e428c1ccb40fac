package com.drarerix.emoticon.love.screen;

import android.content.Intent;

/**
 * Tells apart why the system closed its dialogs (the "reason" of CLOSE_SYSTEM_DIALOGS) and runs the
 * matching action: the home key, the recent-apps key, the screen lock, the assistant, or any other.
 */
public final class CloseDialogHandler {

    public void handle(Intent intent, Runnable onHomeKey, Runnable onRecentApps, Runnable onLock,
                       Runnable onAssist, Runnable onOther) {
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra("reason");
        Runnable action;
        if ("homekey".equals(reason)) {
            action = onHomeKey;
        } else if ("recentapps".equals(reason)) {
            action = onRecentApps;
        } else if ("lock".equals(reason)) {
            action = onLock;
        } else if ("assist".equals(reason) || "voiceinteraction".equals(reason)) {
            action = onAssist;
        } else {
            action = onOther;
        }
        if (action != null) {
            action.run();
        }
    }
}
