package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView;

/** Takes the drawer's old content (the grid or the pages) away once it has faded out. */
public final class ContentFadeEndAction implements Runnable {
    private final AllAppsContainerView container;
    private final View oldContent;

    public ContentFadeEndAction(AllAppsContainerView container, View oldContent) {
        this.container = container;
        this.oldContent = oldContent;
    }

    @Override
    public void run() {
        if (oldContent.getParent() instanceof ViewGroup) {
            ((ViewGroup) oldContent.getParent()).removeView(oldContent);
        }
        container.contentView.setAlpha(1f);
    }
}
