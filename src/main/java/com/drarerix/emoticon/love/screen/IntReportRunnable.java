/*
 * When run, hands FeatureFlags3.postResult a SetAsDefaultResultCallback holding the stored int,
 * which picks the success event to log.
 */
package com.drarerix.emoticon.love.screen;

final class IntReportRunnable implements Runnable {
    private final int source;

    IntReportRunnable(int source) {
        this.source = source;
    }

    @Override
    public void run() {
        FeatureFlags3.postResult(new SetAsDefaultResultCallback(source));
    }
}
