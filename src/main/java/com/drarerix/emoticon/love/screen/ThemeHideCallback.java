package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;

/** Runs when the folder's theme panel is folded away: the folder's pages take touches again. */
public final class ThemeHideCallback implements Callback {
    private final SharedFolder folder;

    public ThemeHideCallback(SharedFolder folder) {
        this.folder = folder;
    }

    @Override
    public void call() {
        folder.pagedView.setPagingEnabled(true);
        folder.invalidate();
    }
}
