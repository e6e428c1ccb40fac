/*
 * Runs once the workspace has snapped to the neighbouring page and queues the return trip to the
 * pending page.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.Workspace;

final class PageScrollStartTask implements Runnable {

    private final WorkspacePageController controller;
    private final Workspace workspace;
    private final int direction;

    PageScrollStartTask(WorkspacePageController controller, Workspace workspace, int direction) {
        this.controller = controller;
        this.workspace = workspace;
        this.direction = direction;
    }

    @Override
    public final void run() {
        // Posting instead of calling directly lets the first snap callback finish before the
        // second snap begins; toggleScroll can drop this queued step by clearing the handler.
        controller.handler.post(() -> controller.scrollToPage(workspace, direction));
    }
}
