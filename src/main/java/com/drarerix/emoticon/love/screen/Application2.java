/*
 * Declares the application services that other code reaches through the static Gdx.app field.
 * These are tagged debug, log and error output, posting a Runnable, reporting a log level, and
 * getters for the lifecycle handler and files. LogLevel holds integer level constants.
 * AssetLoadingTask compares the asset manager's log level with LEVEL_DEBUG to decide whether to
 * record a start time.
 */
package com.drarerix.emoticon.love.screen;

public interface Application2 {
    //第一个参数是TAG
    void debug(String tag, String message);

    void log(String tag, String message);

    void log(String tag, String message, Throwable exception);

    void error(String tag, String message);

    void postRunnable(Runnable runnable);

    int getLogLevel();

    /**
     * Enumeration of the different logging levels of an application. See
     * {@link Application2#getLogLevel()}.
     */
    final class LogLevel {
        public static final int LEVEL_ERROR = 1;
        public static final int LEVEL_INFO = 2;
        public static final int LEVEL_DEBUG = 3;
        public static final int LEVEL_TRACE = 4;
        public static final int LEVEL_WARN = 5;
        public static final int LEVEL_FATAL = 6;

        private static final int[] VALUES = new int[]{
                LEVEL_ERROR, LEVEL_INFO, LEVEL_DEBUG, LEVEL_TRACE, LEVEL_WARN, LEVEL_FATAL
        };

        protected LogLevel() {
        }
    }

    LifecycleHandler getGraphics();

    Files getFiles();
}
