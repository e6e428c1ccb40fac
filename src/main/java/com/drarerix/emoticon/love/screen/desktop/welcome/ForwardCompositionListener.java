/*
 * Receives the loaded forward Lottie composition, puts it on the activity's forward animation view
 * at progress 0, and posts a ViewRevealTask for the second page to that view's queue.
 */
package com.drarerix.emoticon.love.screen.desktop.welcome;

import android.view.View;

import com.drarerix.emoticon.love.screen.Composition;
import com.drarerix.emoticon.love.screen.CompositionListener;
import com.drarerix.emoticon.love.screen.ViewRevealTask;

public final class ForwardCompositionListener implements CompositionListener {
    public final WelcomeActivity activity;
    final View secondPage;

    ForwardCompositionListener(WelcomeActivity welcomeActivity, View secondPage) {
        this.activity = welcomeActivity;
        this.secondPage = secondPage;
    }

    @Override
    public final void onCompositionLoaded(Composition composition) {
        this.activity.forwardAnimationView.setComposition(composition);
        // Progress 0 equals FORWARD_PROGRESS_STOPS[0], the resting frame for page 0 that the
        // page-change and touch code later animate forward from.
        this.activity.forwardAnimationView.setProgress(0f);
        this.activity.forwardAnimationView.post(new ViewRevealTask(this, this.secondPage));
    }
}
