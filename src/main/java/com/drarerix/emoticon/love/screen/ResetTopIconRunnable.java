/*
 * Restores the top button of a CleanCenterView: hides its progress view and puts back its top
 * drawable.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import com.drarerix.emoticon.love.screen.desktop.CleanCenterView;

public final class ResetTopIconRunnable
        implements Runnable
{
    private final CleanCenterView centerView;

    public ResetTopIconRunnable(CleanCenterView paramCleanCenterView) {
        this.centerView = paramCleanCenterView;
    }

    @Override
    public final void run()
    {
        CleanCenterView localCleanCenterView = this.centerView;
        localCleanCenterView.topProgressView.setVisibility(View.GONE);
        // The drawable goes in the top slot; 0 clears the left, right and bottom slots.
        localCleanCenterView.topButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a5m, 0, 0);
    }
}
