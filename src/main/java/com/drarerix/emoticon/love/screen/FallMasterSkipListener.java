/*
 * Click listener that clears the activity's resultShown flag, hides its resultLayer and then calls
 * resetGame, updating the flag and the layer's visibility together before the reset.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.fallmaster.FallMasterProActivity;

public final class FallMasterSkipListener implements View.OnClickListener
{
    private final FallMasterProActivity activity;
    
    @Override
    public final void onClick(final View view) {
        final FallMasterProActivity activity = this.activity;
        activity.resultShown = false;
        activity.resultLayer.setVisibility(View.GONE);
        activity.resetGame();
    }
    
    public FallMasterSkipListener(final FallMasterProActivity activity) {
        this.activity = activity;
    }
}
