/*
 * Runnable that first calls refresh on the given NotificationHelper3 on the thread that runs it,
 * then posts handleIntent for the same context and intent to the UI thread, so the intent is
 * always handled after the refresh completes.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

final class IntentDispatchTask implements Runnable {

    private final NotificationHelper3 manager;

    private final Context context;

    private final Intent intent;

    IntentDispatchTask(NotificationHelper3 manager, Context context, Intent intent) {
        this.manager = manager;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        manager.refresh(context);
        UiHandler.runOnUiThread(() -> manager.handleIntent(context, intent));
    }
}
