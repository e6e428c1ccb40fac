package com.drarerix.emoticon.love.screen;

import android.view.KeyEvent;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;

/** Hands the folder title editor's actions (Done saves the title) to the folder. */
public final class TitleEditorActionListener implements TextView.OnEditorActionListener {
    private final SharedFolder folder;

    public TitleEditorActionListener(SharedFolder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return folder.onEditorAction(v, actionId, event);
    }
}
