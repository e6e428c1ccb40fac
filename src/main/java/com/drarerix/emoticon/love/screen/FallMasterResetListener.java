/*
 * Click listener that calls switchSide on the activity's leftScene and then resumeMusic; it
 * mirrors FallMasterRefreshListener, which acts on rightScene.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.fallmaster.FallMasterProActivity;

public final class FallMasterResetListener implements View.OnClickListener
{
    private final FallMasterProActivity activity;
    
    @Override
    public final void onClick(final View view) {
        final FallMasterProActivity activity = this.activity;
        activity.leftScene.switchSide();
        activity.resumeMusic();
    }
    
    public FallMasterResetListener(final FallMasterProActivity activity) {
        this.activity = activity;
    }
}
