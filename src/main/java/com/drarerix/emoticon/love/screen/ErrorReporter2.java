/*
 * Shows an error toast for a throwable on the UI thread, using ErrorToastTask.
 */
package com.drarerix.emoticon.love.screen;

public final class ErrorReporter2 {
    static void report(Throwable error) {
        UiHandler.post(new ErrorToastTask(error));
    }
}
