package com.drarerix.emoticon.love.screen;

/**
 * Follows the overlays (BaseOverlayView) that the screen stack puts over the desktop: while one is
 * in, the launcher is in its custom-content state under a dark navigation bar; when it leaves and no
 * other screen is up, the workspace is back.
 */
public final class LauncherStateController extends LauncherStateHandler {

    public LauncherStateController(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onOverlayEnter(boolean animated) {
        setNavigationBarAlpha(1f);
        showCustomContent();
    }

    public void onOverlayExit(boolean animated) {
        setNavigationBarAlpha(0f);
        showWorkspace();
    }

    /** The exit that undoes an enter not yet finished: it ends in the same place. */
    public void onOverlayExitReversed(boolean animated) {
        onOverlayExit(animated);
    }

    @Override
    public boolean hasContent() {
        return launcher.screenManager.getCurrent() instanceof BaseOverlayView;
    }
}
