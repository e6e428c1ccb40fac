/*
 * Restores the mid button of a CleanCenterView: sets its top drawable back, then hides its
 * progress view.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import com.drarerix.emoticon.love.screen.desktop.CleanCenterView;

public final class ResetMidIconRunnable
        implements Runnable
{
    private final CleanCenterView centerView;

    public ResetMidIconRunnable(CleanCenterView paramCleanCenterView) {
        this.centerView = paramCleanCenterView;
    }

    @Override
    public final void run()
    {
        CleanCenterView localCleanCenterView = this.centerView;
        // The drawable goes in the top slot; 0 clears the left, right and bottom slots.
        localCleanCenterView.midButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a5z, 0, 0);
        localCleanCenterView.midProgressView.setVisibility(View.GONE);
    }
}
