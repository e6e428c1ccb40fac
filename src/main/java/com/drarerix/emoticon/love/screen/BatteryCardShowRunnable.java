package com.drarerix.emoticon.love.screen;

final class BatteryCardShowRunnable implements Runnable {
    private final ResultCardHolder cardHolder;

    BatteryCardShowRunnable(ResultCardHolder cardHolder) {
        this.cardHolder = cardHolder;
    }


    @Override
    public final void run() {
        ResultCardHolder cardHolder = this.cardHolder;
        // The event is logged first, so it is recorded even if onCardShown() throws.
        AnalyticsLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "Battery"});
        cardHolder.onCardShown();
    }

}
