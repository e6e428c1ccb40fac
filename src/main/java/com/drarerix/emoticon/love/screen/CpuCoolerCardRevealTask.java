/*
 * Runnable that logs the card-shown event with type CPUCooler and then calls onCardShown on the
 * holder, in that order.
 */
package com.drarerix.emoticon.love.screen;

final class CpuCoolerCardRevealTask implements Runnable {
    private final ResultCardHolder presenter;

    CpuCoolerCardRevealTask(ResultCardHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "CPUCooler"});
        presenter.onCardShown();
    }
}
