package com.drarerix.emoticon.love.screen;

/**
 * The main process's services: after the keep-alive check of the app's resources,
 * KeepAliveService starts.
 */
public final class ProcessServices {
    private ProcessServices() {
    }

    public static void start() {
        SafeRunner.run(ResourceChecker.CHECKER, "keep-alive service");
    }
}
