/*
 * When run, sets the workspace's drag mode back to 0, so posting it delays the reset until it
 * executes.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.Workspace;

public final class ResetDragModeRunnable implements Runnable {
    private final Workspace workspace;

    @Override
    public final void run() {
        this.workspace.setDragMode(0);
    }

    public ResetDragModeRunnable(Workspace workspace) {
        this.workspace = workspace;
    }
}
