package com.drarerix.emoticon.love.screen.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.drarerix.emoticon.love.screen.BatteryShowRunnable;

/**
 * End listener of BatteryActivity's count animation: shows the final count, fades the title out
 * and starts the show sequence.
 */
public final class BatteryActivity$2 extends AnimatorListenerAdapter {
    public final BatteryActivity activity;

    BatteryActivity$2(BatteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Setting the final appCount at the end makes the shown number exact, whatever the
        // last animated frame displayed.
        activity.countText.setText(String.valueOf(BatteryActivity.getAppCount(activity)));
        activity.titleView.animate().withLayer().translationY(BatteryActivity.SLIDE_OFFSET).alpha(0.0F).setDuration(400L).start();
        activity.titleView.postDelayed(new BatteryShowRunnable(this), 80L);
    }
}
