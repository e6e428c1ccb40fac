/*
 * Click handler for the welcome video that tears the video down and moves the welcome flow on. It
 * removes the video container from the root layout, clears the activity's reference, calls
 * finishWelcome(false) and releases the player, then records welcome_progress as 1.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;
import com.drarerix.emoticon.love.screen.view.TextureVideoView;

public final class VideoViewClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;
    private final TextureVideoView videoView;

    @Override
    public final void onClick(View v) {
        WelcomeActivity activity = this.activity;
        TextureVideoView videoView = this.videoView;
        // The null check makes repeat clicks harmless: after the first click videoContainer is
        // null, so only the progress write runs again.
        if (activity.videoContainer != null) {
            activity.rootLayout.removeView(activity.videoContainer);
            activity.videoContainer = null;
            activity.finishWelcome(false);
            videoView.release();
        }
        PrefsManager.getInstance().putInt("welcome_progress", 1);
    }

    public VideoViewClickListener(WelcomeActivity activity, TextureVideoView textureVideoView) {
        this.activity = activity;
        this.videoView = textureVideoView;
    }
}
