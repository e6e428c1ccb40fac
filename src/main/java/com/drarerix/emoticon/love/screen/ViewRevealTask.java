package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;
import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity$35;

/**
 * Wraps revealPage for one view so it can be posted. The owner supplies the activity.
 */
public final class ViewRevealTask implements Runnable {
    private final View view;
    private final WelcomeActivity$35 owner;

    @Override
    public final void run() {
        WelcomeActivity.revealPage(this.owner.this$0, this.view);
    }

    public ViewRevealTask(WelcomeActivity$35 welcomeActivity$35, View view) {
        this.owner = welcomeActivity$35;
        this.view = view;
    }
}
