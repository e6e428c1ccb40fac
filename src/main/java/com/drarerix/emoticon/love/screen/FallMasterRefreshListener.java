/*
 * Click listener that calls switchSide on the activity's rightScene and then resumeMusic;
 * FallMasterResetListener does the same for leftScene.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.fallmaster.FallMasterProActivity;

public final class FallMasterRefreshListener implements View.OnClickListener
{
    private final FallMasterProActivity activity;
    
    @Override
    public final void onClick(final View view) {
        final FallMasterProActivity activity = this.activity;
        activity.rightScene.switchSide();
        activity.resumeMusic();
    }
    
    public FallMasterRefreshListener(final FallMasterProActivity activity) {
        this.activity = activity;
    }
}
