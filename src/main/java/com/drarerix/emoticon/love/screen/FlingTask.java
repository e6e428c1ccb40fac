/*
 * One tick of a wheel fling, run repeatedly on the schedule that WheelGestureListener sets up.
 * Each tick moves totalScrollY by a step taken from the current velocity, pins a non-looping wheel
 * at its ends, moves the velocity 20 closer to zero and sends 1000 to redraw. When the speed falls
 * to 20 or less, it cancels its own schedule and sends 2000, which WheelHandler turns into a
 * smooth scroll.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview.WheelView;

import java.util.TimerTask;

final class FlingTask extends TimerTask {

    final WheelView wheelView;
    FlingTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.velocity = velocityY;
        this.currentVelocity = Integer.MAX_VALUE;
    }
    final float velocity;
    float currentVelocity;
    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run, which takes the fling velocity capped to plus or
        // minus 2000.
        if (this.currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(this.velocity) > 2000.0F) {
                if (this.velocity > 0.0F) {
                    this.currentVelocity = 2000.0F;
                } else {
                    this.currentVelocity = -2000.0F;
                }
            } else {
                this.currentVelocity = this.velocity;
            }
        }
        if (Math.abs(this.currentVelocity) >= 0.0F && Math.abs(this.currentVelocity) <= 20.0F) {
            this.wheelView.cancelFuture();
            this.wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // Step per tick: a capped velocity of 2000 gives 20. With 20 taken off each tick, there
        // are 99 moving ticks before the stop check succeeds.
        int i = (int) ((this.currentVelocity * 10.0F) / 1000.0F);
        wheelView.totalScrollY -= i;
        if (!wheelView.isLoop) {
            final float f = wheelView.itemHeight;
            float minValue = -wheelView.initPosition * f;
            float maxValue = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * f;
            if (((double) wheelView.totalScrollY) - f * 0.3D < minValue) {
                minValue = wheelView.totalScrollY + i;
            } else if (((double) wheelView.totalScrollY) + f * 0.3D > maxValue) {
                maxValue = wheelView.totalScrollY + i;
            }
            // At or past a bound, the position is pinned to it. Velocity 40 or -40 then gives a
            // step of 0 (40 × 10 / 1000 truncates to 0) and falls to 20 after this tick, so the
            // next run ends the fling there.
            if (wheelView.totalScrollY <= minValue) {
                this.currentVelocity = 40.0F;
                wheelView.totalScrollY = (int) minValue;
            } else if (wheelView.totalScrollY >= maxValue) {
                wheelView.totalScrollY = (int) maxValue;
                this.currentVelocity = -40.0F;
            }
        }
        if (this.currentVelocity < 0.0F) {
            this.currentVelocity += 20.0F;
        } else {
            this.currentVelocity -= 20.0F;
        }
        wheelView.handler.sendEmptyMessage(1000);
    }
}
