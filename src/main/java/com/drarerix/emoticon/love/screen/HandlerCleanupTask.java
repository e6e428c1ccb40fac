/*
 * Runnable that removes every pending callback and message from its handler, ending any
 * self-reposting loop on it.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

final class HandlerCleanupTask implements Runnable {
    private final Handler handler;

    @Override
    public final void run() {
        handler.removeCallbacksAndMessages(null);
    }

    HandlerCleanupTask(Handler handler) {
        this.handler = handler;
    }
}
