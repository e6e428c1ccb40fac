/*
 * Shared instance that logs an app drawer list slide of type Down. The grid controller gives it to
 * its scroll tracker.
 */
package com.drarerix.emoticon.love.screen;

final class ListSlideDownRunnable implements Runnable {
    static final Runnable INSTANCE = new ListSlideDownRunnable();

    @Override
    public final void run() {
        AnalyticsLogger.logEvent("AppDrawer_List_Slide", new String[]{"type", "Down"});
    }

    private ListSlideDownRunnable() {
    }
}
