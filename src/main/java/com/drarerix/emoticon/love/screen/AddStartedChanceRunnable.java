/*
 * Marks one chance as started in the manager's startedChances when run; logAdChance posts it to
 * the SdkRuntime handler.
 */
package com.drarerix.emoticon.love.screen;

final class AddStartedChanceRunnable implements Runnable {
    final AdLogEventManager manager;
    final String chance;

    @Override
    public void run() {
        manager.startedChances.add(chance);
    }

    AddStartedChanceRunnable(AdLogEventManager manager, String chance) {
        this.manager = manager;
        this.chance = chance;
    }
}
