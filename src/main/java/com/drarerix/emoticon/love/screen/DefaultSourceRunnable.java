/*
 * When run, wraps the stored message in a HomeAlertCallback and hands it to
 * FeatureFlags3.postResult.
 */
package com.drarerix.emoticon.love.screen;

final class DefaultSourceRunnable implements Runnable {

    private final String message;

    @Override
    public void run() {
        FeatureFlags3.postResult(new HomeAlertCallback(message));
    }

    DefaultSourceRunnable(String message) {
        this.message = message;
    }

}
