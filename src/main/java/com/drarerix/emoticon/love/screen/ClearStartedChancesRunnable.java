/*
 * Empties the manager's startedChances, so debug checks warn for each chance until it is recorded
 * again.
 */
package com.drarerix.emoticon.love.screen;

public final class ClearStartedChancesRunnable implements Runnable {
    final AdLogEventManager manager;

    @Override
    public void run() {
        manager.startedChances.clear();
    }

    public ClearStartedChancesRunnable(AdLogEventManager manager) {
        this.manager = manager;
    }
}
