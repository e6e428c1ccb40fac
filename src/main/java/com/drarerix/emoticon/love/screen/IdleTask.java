package com.drarerix.emoticon.love.screen;

/**
 * Empty task.
 */
final class IdleTask implements Runnable {
    private final LauncherApplication app;

    IdleTask(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        // intentionally empty
    }
}
