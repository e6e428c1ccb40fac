/*
 * Restores the bottom button of a CleanCenterView: hides its progress view and puts back its top
 * drawable.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import com.drarerix.emoticon.love.screen.desktop.CleanCenterView;

public final class ResetBottomIconRunnable
        implements Runnable
{
    private final CleanCenterView centerView;

    public ResetBottomIconRunnable(CleanCenterView paramCleanCenterView) {
        this.centerView = paramCleanCenterView;
    }

    @Override
    public final void run()
    {
        CleanCenterView localCleanCenterView = this.centerView;
        localCleanCenterView.bottomProgressView.setVisibility(View.GONE);
        // The drawable goes in the top slot; 0 clears the left, right and bottom slots.
        localCleanCenterView.bottomButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a5i, 0, 0);
    }
}
