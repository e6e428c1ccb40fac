/*
 * Shows the unlock dialog that UnlockSuccessHandler prepared and logs the show event.
 */
package com.drarerix.emoticon.love.screen;

final class UnlockSuccessShowTask implements Runnable {
    final UnlockSuccessHandler outer;

    UnlockSuccessShowTask(UnlockSuccessHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.outer.unlockDialog.show();
        AnalyticsLogger.logEvent("AppLock_Alert_UnlockSuccessfully_Show");
    }
}
