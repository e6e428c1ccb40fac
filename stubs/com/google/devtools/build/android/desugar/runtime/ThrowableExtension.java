/*
 * Stand-in for the desugar runtime's ThrowableExtension (Android build tooling, not served by a
 * registry). On this platform Throwable has every method natively, so it hands on to them.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        target.addSuppressed(suppressed);
    }

    public static Throwable[] getSuppressed(Throwable throwable) {
        return throwable.getSuppressed();
    }
}
