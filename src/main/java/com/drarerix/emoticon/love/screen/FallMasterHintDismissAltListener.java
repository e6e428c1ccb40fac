/*
 * Click listener that hides the activity's R.id.wa view and then calls startGame, so that view is
 * already gone when the game starts; it behaves exactly like FallMasterHintDismissListener.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.fallmaster.FallMasterProActivity;

public final class FallMasterHintDismissAltListener implements View.OnClickListener
{
    private final FallMasterProActivity activity;
    
    @Override
    public final void onClick(final View view) {
        final FallMasterProActivity activity = this.activity;
        activity.findViewById(R.id.wa).setVisibility(View.GONE);
        activity.startGame();
    }
    
    public FallMasterHintDismissAltListener(final FallMasterProActivity activity) {
        this.activity = activity;
    }
}
