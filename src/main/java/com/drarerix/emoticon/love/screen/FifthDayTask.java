/*
 * Runnable that logs one analytics event named prefix plus "_FifthDay" with name and tag as
 * values; UsageTracker hands it to PrefsManager.runOnce in the 110–120 hour window.
 */
package com.drarerix.emoticon.love.screen;

final class FifthDayTask implements Runnable {
    private final String prefix;
    private final String name;
    private final String tag;

    FifthDayTask(String prefix, String name, String tag) {
        this.prefix = prefix;
        this.name = name;
        this.tag = tag;
    }

    @Override
    public final void run() {
        AnalyticsLogger.logEvent(
                prefix + "_FifthDay",
                true, new String[]{this.name, this.tag});
    }
}
