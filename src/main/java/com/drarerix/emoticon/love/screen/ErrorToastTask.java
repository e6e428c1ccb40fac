/*
 * Runnable posted by ErrorReporter2 that shows a fixed error toast and prints the stored
 * throwable's stack trace.
 */
package com.drarerix.emoticon.love.screen;

final class ErrorToastTask implements Runnable {
    private final Throwable error;

    ErrorToastTask(Throwable error) {
        this.error = error;
    }

    @Override
    public final void run() {
        Throwable error = this.error;
        ToastHelper.show(R.string.aaz, 0);
        error.printStackTrace();
    }
}
