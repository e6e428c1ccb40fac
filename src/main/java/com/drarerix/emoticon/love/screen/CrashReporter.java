package com.drarerix.emoticon.love.screen;

/**
 * Reports a throwable that an ad adapter caught, through the crash-reporting core.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable t) {
        LogManager2.getInstance().recordException(t);
    }
}
