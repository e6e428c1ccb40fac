/*
 * Click handler that flips the activity's agreed flag on each tap. It then keeps the tick icon and
 * the continue button's enabled state in step with that flag.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.Cc0ProtocolActivity;

// 切换同意勾选状态
public final class Cc0ToggleListener implements View.OnClickListener {
    private final Cc0ProtocolActivity activity;

    @Override
    public final void onClick(View v) {
        Cc0ProtocolActivity activity = this.activity;
        activity.agreed = !activity.agreed;
        activity.agreeIcon.setImageResource(activity.agreed ? R.drawable.h2 : R.drawable.h5);
        // The continue button is enabled exactly when agreed is true after the flip; two taps
        // leave it as it started.
        activity.continueButton.setEnabled(activity.agreed);
    }

    public Cc0ToggleListener(Cc0ProtocolActivity activity) {
        this.activity = activity;
    }
}
