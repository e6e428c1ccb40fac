package com.drarerix.emoticon.love.screen;

/**
 * Forwards caught errors to the crash log when crash reporting is enabled.
 */
public class ErrorReporter {
    private static ErrorReporter instance;

    public static ErrorReporter getInstance() {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * This is a no-op unless crash reporting is enabled, and it does not use the singleton
     * instance.
     */
    public static void report(Throwable throwable) {
        if (LauncherApplication.isCrashReportingEnabled()) {
            LogManager2.getInstance().logException(throwable);
        }
    }
}
