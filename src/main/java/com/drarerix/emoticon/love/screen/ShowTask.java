/*
 * Runnable that hands the stored color game page to its content callback, so the callback fills
 * the page when the task runs.
 */
package com.drarerix.emoticon.love.screen;

final class ShowTask implements Runnable {
    private final ColorGamePage view;
    private final TipContentCallback binder;

    ShowTask(ColorGamePage view, TipContentCallback binder) {
        this.view = view;
        this.binder = binder;
    }

    @Override
    public final void run() {
        binder.onContentReady(view);
    }
}
