/*
 * Runnable that logs one analytics event named prefix plus "_FirstTime" with name and tag as
 * values; UsageTracker hands it to PrefsManager.runOnce in the first hour after install.
 */
package com.drarerix.emoticon.love.screen;

final class FirstTimeTask implements Runnable {
    private final String prefix;
    private final String name;
    private final String tag;

    FirstTimeTask(String prefix, String name, String tag) {
        this.prefix = prefix;
        this.name = name;
        this.tag = tag;
    }

    @Override
    public final void run() {
        AnalyticsLogger.logEvent(
                prefix + "_FirstTime",
                true, new String[]{this.name, this.tag});
    }
}
