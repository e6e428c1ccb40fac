/*
 * FallScene death listener that stops spawning in the activity's leftScene and then calls
 * endInnings(false); it mirrors FallSceneStartListener, which acts on rightScene and passes true.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.fallmaster.FallMasterProActivity;
import com.drarerix.emoticon.love.screen.fallmaster.FallScene;

public final class FallSceneStopListener implements FallScene.DeathListener
{
    private final FallMasterProActivity activity;
    
    @Override
    public final void onDeath() {
        final FallMasterProActivity activity = this.activity;
        activity.leftScene.stopSpawning();
        activity.endInnings(false);
    }
    
    public FallSceneStopListener(final FallMasterProActivity activity) {
        this.activity = activity;
    }
}
