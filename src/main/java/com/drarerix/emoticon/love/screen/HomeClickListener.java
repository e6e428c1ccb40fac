package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.welrano.launcher.keyboard.launcherkeyboard.ActionBar;

/**
 * Opens the emoji screen from the keyboard's bar.
 */
public final class HomeClickListener implements View.OnClickListener {
    private final ActionBar actionBar;

    public HomeClickListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(actionBar.getContext(), "com.drarerix.emoticon.love.screen.emoji.EmojiActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        actionBar.getContext().startActivity(intent);
    }
}
