package com.drarerix.emoticon.love.screen.customize.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import com.drarerix.emoticon.love.screen.PreviewExitTask;

/**
 * When the guide's scroll into the next page ends, posts the scroll back.
 */
public final class PreviewAnimatorListener extends AnimatorListenerAdapter {
    public final WallpaperPreviewActivity activity;
    private final Handler handler;

    public PreviewAnimatorListener(WallpaperPreviewActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        handler.post(new PreviewExitTask(this));
    }
}
