package com.drarerix.emoticon.love.screen;

/**
 * Empty task (placeholder).
 */
final class EmptyTask implements Runnable {
    private final LauncherApplication app;

    EmptyTask(LauncherApplication application) {
        this.app = application;
    }

    /**
     * Can be scheduled in any slot, since running it changes no state.
     */
    @Override
    public void run() {
        // intentionally empty
    }
}
