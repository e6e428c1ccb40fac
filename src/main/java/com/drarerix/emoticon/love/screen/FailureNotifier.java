/*
 * Runnable that reports a failure to the owning loader's listener, and does nothing when no
 * listener is registered at the time it runs.
 */
package com.drarerix.emoticon.love.screen;

final class FailureNotifier implements Runnable {
    private final ResPackLoader owner;
    private final String message;

    FailureNotifier(ResPackLoader owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ResPackLoader owner = this.owner;
        if (owner.listener != null) {
            owner.listener.onFailure();
        }
    }
}
