/*
 * Reports the wheel's current item to its selection listener. WheelHandler posts it 200 ms after a
 * selection message, once it has seen that a listener is set.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview.WheelView;

final class ItemSelectRunnable implements Runnable {
    final WheelView wheelView;

    ItemSelectRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
