/*
 * Click handler that starts cleaning on the given CleanCenterView; the clicked view is ignored.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.CleanCenterView;

public final class CleanCenterClickListener
        implements View.OnClickListener
{
    private final CleanCenterView centerView;

    public CleanCenterClickListener(CleanCenterView paramCleanCenterView) {
        this.centerView = paramCleanCenterView;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.centerView.startClean();
    }
}
