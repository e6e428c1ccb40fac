package com.drarerix.emoticon.love.screen;

/**
 * Reports, some time after the set-as-home alert was clicked, whether this app became the default
 * home; source is the alert's ("back", "home" or "return").
 */
final class StringReportRunnable implements Runnable {
    private final String source;

    StringReportRunnable(String source) {
        this.source = source;
    }

    @Override
    public void run() {
        FeatureFlags3.check(new HomeAlertCallback(source));
    }
}
