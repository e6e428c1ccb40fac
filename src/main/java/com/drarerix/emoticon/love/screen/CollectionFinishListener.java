/*
 * When the collection view finishes, refreshes the activity's boxes and chance view, then reloads
 * chance state and restarts its loops.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.lucky.LuckyActivity;
import com.drarerix.emoticon.love.screen.lucky.view.CollectionView;

public final class CollectionFinishListener implements CollectionView.FinishListener {
    private final LuckyActivity activity;

    @Override
    public final void onCollectionEnd() {
        activity.refreshBoxes();
        activity.updateChanceView();
        // load() stops the loops and reconciles the saved count first, so resume() restarts them
        // from fresh values.
        activity.chanceManager.load();
        activity.chanceManager.resume();
    }

    public CollectionFinishListener(LuckyActivity activity) {
        this.activity = activity;
    }
}
