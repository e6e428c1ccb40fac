/*
 * Marks a pending collection display when exactly one toy is collected, then shows the guide
 * unless the activity is gone.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.lucky.LuckyActivity;
import com.drarerix.emoticon.love.screen.lucky.LuckyActivity$2;
import com.drarerix.emoticon.love.screen.lucky.view.CollectionView;

public final class LuckyActivityDelayedTask implements Runnable {
    private final LuckyActivity$2 task;

    @Override
    public final void run() {
        if (ToyCollection.collectedCount() == 1) {
            CollectionView.pendingShow = true;
        }
        // A delayed run may happen after the activity is destroyed, so the guide is skipped then.
        if (!task.activity.isDestroyed()) {
            LuckyActivity.showGuide(task.activity);
        }
    }

    public LuckyActivityDelayedTask(LuckyActivity$2 task) {
        this.task = task;
    }
}
