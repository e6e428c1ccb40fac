/*
 * FallScene death listener that stops spawning in the activity's rightScene and then ends the
 * innings with true; FallSceneStopListener does the same for leftScene with false.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.fallmaster.FallMasterProActivity;
import com.drarerix.emoticon.love.screen.fallmaster.FallScene;

public final class FallSceneStartListener implements FallScene.DeathListener
{
    private final FallMasterProActivity activity;
    
    @Override
    public final void onDeath() {
        final FallMasterProActivity activity = this.activity;
        activity.rightScene.stopSpawning();
        activity.endInnings(true);
    }
    
    public FallSceneStartListener(final FallMasterProActivity activity) {
        this.activity = activity;
    }
}
