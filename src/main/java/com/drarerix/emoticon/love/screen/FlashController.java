package com.drarerix.emoticon.love.screen;

import android.view.SurfaceView;

/**
 * One way of switching the camera flash: open, turn on and off, release. state tells how far the
 * last open got.
 */
public abstract class FlashController {
    public FlashState state = FlashState.STATE_UNUSED;

    public abstract boolean open();

    public abstract void release();

    public abstract boolean turnOn();

    public abstract boolean turnOff();

    public abstract void setPreview(SurfaceView surfaceView);
}
