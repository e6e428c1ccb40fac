/*
 * Shared instance that logs an app drawer list slide of type Up. The grid controller gives it to
 * its scroll tracker.
 */
package com.drarerix.emoticon.love.screen;

final class ListSlideUpRunnable implements Runnable {
    static final Runnable INSTANCE = new ListSlideUpRunnable();

    @Override
    public final void run() {
        AnalyticsLogger.logEvent("AppDrawer_List_Slide", new String[]{"type", "Up"});
    }

    private ListSlideUpRunnable() {
    }
}
