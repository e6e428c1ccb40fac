package com.drarerix.emoticon.love.screen.battery;

import android.view.View;

import com.drarerix.emoticon.love.screen.BatteryLevelRunnable;

/**
 * Layout listener of BatteryActivity's root view: on the first layout it posts the battery level
 * animation.
 */
public final class BatteryActivity$1 implements View.OnLayoutChangeListener {
    public final BatteryActivity activity;

    BatteryActivity$1(BatteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself on the first layout, so BatteryLevelRunnable is
        // posted only once, after the views have sizes.
        activity.rootView.removeOnLayoutChangeListener(this);
        activity.rootView.post(new BatteryLevelRunnable(this));
    }
}
