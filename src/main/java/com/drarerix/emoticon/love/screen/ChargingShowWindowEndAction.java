package com.drarerix.emoticon.love.screen;

import com.bravoria.libchargingshow.view.ChargingShowWindowView;

/**
 * Runs when the charging window has slid off the screen: closes it as a swipe past the edge does.
 */
public final class ChargingShowWindowEndAction implements Runnable {
    private final ChargingShowWindowView view;

    public ChargingShowWindowEndAction(ChargingShowWindowView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.closeRunnable != null) {
            view.closeRunnable.run();
        }
    }
}
