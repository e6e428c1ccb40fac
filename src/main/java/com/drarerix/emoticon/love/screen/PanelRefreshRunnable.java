/*
 * Starts the refresher of the ResultCard that owns the held PanelRefreshTask; the task's outer
 * reference must be that card.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.resultpage.ResultCard;

final class PanelRefreshRunnable implements Runnable {
    private final ResultCard.PanelRefreshTask task;

    PanelRefreshRunnable(ResultCard.PanelRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ((ResultCard) this.task.outer).refresher.start();
    }
}
