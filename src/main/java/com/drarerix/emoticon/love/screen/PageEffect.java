package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.Workspace;

/**
 * A transition of the desktop's pages. The workspace keeps the number of the one in use
 * (Workspace.getTransitionEffect); effects are told apart by their name (toString).
 */
public abstract class PageEffect {
    protected final Launcher launcher;
    private final int id;
    private final String name;

    protected PageEffect(Launcher launcher, int id, String name) {
        this.launcher = launcher;
        this.id = id;
        this.name = name;
    }

    /** The pages the transition shows beside page as it turns: the one on either side. */
    public int[] getAffectedPages(int page) {
        return new int[]{page - 1, page + 1};
    }

    /** The effect is the one in use from now, with page in view. */
    public void onActivate(int page) {
        launcher.workspace.setTransitionEffect(id);
    }

    /** Another effect takes over: page and the pages beside it lose what this one did to them. */
    public void onDeactivate(int page) {
        Workspace w = launcher.workspace;
        int[] pages = getAffectedPages(page);
        int[] all = java.util.Arrays.copyOf(pages, pages.length + 1);
        all[pages.length] = page;
        for (int i : all) {
            if (i >= 0 && i < w.getChildCount()) {
                View container = ((CellLayout) w.getChildAt(i)).getShortcutsAndWidgets();
                container.setTranslationX(0);
                container.setRotationY(0);
                container.setScaleX(1);
                container.setScaleY(1);
                container.setAlpha(1);
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
