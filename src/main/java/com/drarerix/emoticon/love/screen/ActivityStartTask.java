package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

/**
 * Reloads the emoji screen's recent page after the recents changed.
 */
public final class ActivityStartTask implements Runnable {
    private final EmojiActivity activity;

    public ActivityStartTask(EmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pagerAdapter != null && activity.pagerAdapter.recentsAdapter != null) {
            activity.pagerAdapter.recentsAdapter.refresh(null);
        }
    }
}
