/*
 * Runnable that logs one analytics event named prefix plus "_FirstDay" with name and tag as
 * values; UsageTracker hands it to PrefsManager.runOnce in the 20–28 hour window.
 */
package com.drarerix.emoticon.love.screen;

final class FirstDayTask implements Runnable {
    private final String prefix;
    private final String name;
    private final String tag;

    FirstDayTask(String prefix, String name, String tag) {
        this.prefix = prefix;
        this.name = name;
        this.tag = tag;
    }

    @Override
    public final void run() {
        AnalyticsLogger.logEvent(
                prefix + "_FirstDay",
                true, new String[]{this.name, this.tag});
    }
}
