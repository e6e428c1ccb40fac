/*
 * Reports false to the greeting view's callback when run, which closes the view after a posted
 * delay.
 */
package com.drarerix.emoticon.love.screen;

final class HideGreetingRunnable implements Runnable {
    private final GreetingView greetingView;

    @Override
    public final void run() {
        this.greetingView.notifyCallback(false);
    }

    HideGreetingRunnable(GreetingView view) {
        this.greetingView = view;
    }
}
