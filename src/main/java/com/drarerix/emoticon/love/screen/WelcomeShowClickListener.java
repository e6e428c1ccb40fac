/*
 * Forwards a tap to the welcome's onDislikeClicked, passing the view given at construction rather
 * than the view that received the tap.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.CommonWelcome;

public final class WelcomeShowClickListener implements View.OnClickListener {
    private final CommonWelcome welcome;
    private final View view;

    public WelcomeShowClickListener(CommonWelcome welcome, View view) {
        this.welcome = welcome;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        welcome.onDislikeClicked(view);
    }
}
