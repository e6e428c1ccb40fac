package com.drarerix.emoticon.love.screen;

import com.bravoria.libchargingshow.FingerGyro.FingerGyroView;

/**
 * Posted on ACTION_DOWN for the long-press timeout: a finger that has held still so long no longer
 * drives the spinner for the rest of the gesture.
 */
public final class LongPressRunnable implements Runnable {
    private final FingerGyroView view;

    public LongPressRunnable(FingerGyroView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.moved) {
            view.touchActive = false;
        }
    }
}
