/*
 * Forwards a tap to the welcome's onLikeClicked, passing the view given at construction rather
 * than the tapped one.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.CommonWelcome;

public final class WelcomeHideClickListener implements View.OnClickListener {
    private final CommonWelcome welcome;
    private final View view;

    public WelcomeHideClickListener(CommonWelcome welcome, View view) {
        this.welcome = welcome;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        welcome.onLikeClicked(view);
    }
}
