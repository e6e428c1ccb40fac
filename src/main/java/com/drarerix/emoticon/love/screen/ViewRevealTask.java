/*
 * Deferred runnable that reveals one view on the welcome screen by calling
 * WelcomeActivity.revealPage with the activity held by the owning ForwardCompositionListener. That
 * activity is read when run executes, not at construction.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;
import com.drarerix.emoticon.love.screen.desktop.welcome.ForwardCompositionListener;

public final class ViewRevealTask implements Runnable {
    private final View view;
    private final ForwardCompositionListener owner;

    @Override
    public final void run() {
        WelcomeActivity.revealPage(this.owner.activity, this.view);
    }

    public ViewRevealTask(ForwardCompositionListener listener, View view) {
        this.owner = listener;
        this.view = view;
    }
}
