package com.drarerix.emoticon.love.screen;

import android.widget.ImageView;

/**
 * Turns the finger gyro image a step every frame: speed is the step in degrees, direction true
 * turns it counter-clockwise. The speed slows down a little every frame.
 */
public final class SpinController {
    /** Part of the speed kept from one frame to the next. */
    static final float FRICTION = 0.98f;

    public ImageView image;
    public SpinHandler handler;
    public float speed;
    public boolean direction;

    /** One frame: turns the image by the current speed and slows it down. */
    final void step() {
        if (image != null && speed > 0f) {
            image.setRotation((image.getRotation() + (direction ? -speed : speed)) % 360f);
        }
        speed *= FRICTION;
        if (speed < 0.01f) {
            speed = 0f;
        }
    }
}
