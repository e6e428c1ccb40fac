/*
 * Click listener that calls dismissGuide on the FallMasterProActivity it was built with, whatever
 * view was clicked; the view argument is ignored.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.fallmaster.FallMasterProActivity;

public final class FallMasterActionListener implements View.OnClickListener
{
    private final FallMasterProActivity activity;
    
    @Override
    public final void onClick(final View view) {
        this.activity.dismissGuide();
    }
    
    public FallMasterActionListener(final FallMasterProActivity activity) {
        this.activity = activity;
    }
}
