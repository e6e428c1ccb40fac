/*
 * Wraps a possibly null Runnable; run forwards to it, or does nothing when it is null.
 */
package com.drarerix.emoticon.love.screen;

final class NullSafeRunnable implements Runnable {
    private final Runnable action;

    @Override
    public final void run() {
        Runnable action = this.action;
        if (action != null) {
            action.run();
        }
    }

    NullSafeRunnable(Runnable action) {
        this.action = action;
    }
}
