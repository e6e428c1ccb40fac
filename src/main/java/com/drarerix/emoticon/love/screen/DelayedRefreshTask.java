/*
 * Runnable that, when run, calls refresh() on the helper reached through the NotificationHelper3$4
 * it was created with, so the rebuild happens on whichever thread runs it.
 */
package com.drarerix.emoticon.love.screen;

/**
 * 重建通知的任务
 */
final class DelayedRefreshTask implements Runnable {

    private final NotificationHelper3$4 outer;

    private final int index;

    DelayedRefreshTask(NotificationHelper3$4 outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void run() {
        outer.helper.refresh();
    }
}
