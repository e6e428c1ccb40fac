/*
 * Final step of a page-scroll preview in WorkspacePageController. It resets all page transforms,
 * restores the alpha of the neighbouring pages hidden at the start, and clears the transitioning
 * flag.
 */
package com.drarerix.emoticon.love.screen;

final class PageScrollEndTask implements Runnable {

    private final WorkspacePageController controller;
    private final int direction;

    PageScrollEndTask(WorkspacePageController controller, int direction) {
        this.controller = controller;
        this.direction = direction;
    }

    @Override
    public final void run() {
        controller.resetPageState(false);
        controller.setPageAlpha(false, direction);
        controller.transitioning = false;
    }
}
