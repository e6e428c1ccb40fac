/*
 * When run, logs a slide-close event and then hides the locker through the manager.
 */
package com.drarerix.emoticon.love.screen;

final class LockerSlideCloseRunnable implements Runnable {
    private final ChargingShowManager manager;

    LockerSlideCloseRunnable(ChargingShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.logEvent("ChargingShow_Locker_Slide_Close");
        manager.hide();
    }
}
