package com.drarerix.emoticon.love.screen.desktop.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The page of a folder that holds nothing: a word saying so, and the button (tag "AddButton")
 * that opens the picker of apps to put in.
 */
public class FolderPlaceholderView extends LinearLayout {
    private SharedFolder folder;

    public FolderPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFolder(SharedFolder folder) {
        this.folder = folder;
        View add = findViewWithTag("AddButton");
        if (add != null) {
            add.setOnClickListener(folder);
        }
    }
}
