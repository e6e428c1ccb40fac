package com.drarerix.emoticon.love.screen;

import java.util.List;

/**
 * Runs showHintOnIcon later. The raw list must hold only FolderInfo, or the loop there throws
 * ClassCastException.
 */
public final class HintRunnable implements Runnable {
    final BadgeHintManager manager;
    final List folders;
    final int type;
    final Launcher launcher;

    public HintRunnable(BadgeHintManager manager, Launcher launcher, List list, int type) {
        this.manager = manager;
        this.launcher = launcher;
        this.folders = list;
        this.type = type;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.showHintOnIcon(this.launcher, this.folders, this.type);
    }
}
