/*
 * Calls refresh on the updater of the ResultCard that owns the held PanelUpdateTask; outer must
 * refer to that card.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.resultpage.ResultCard;

final class PanelUpdateRunnable implements Runnable {
    private final ResultCard.PanelUpdateTask task;

    PanelUpdateRunnable(ResultCard.PanelUpdateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ((ResultCard) this.task.outer).updater.refresh();
    }
}
