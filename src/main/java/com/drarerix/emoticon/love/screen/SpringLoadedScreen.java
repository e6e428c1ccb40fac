/*
 * Base screen for the workspace's spring-loaded state. enter animates the workspace from its
 * current state to SPRING_LOADED, and exit returns to the workspace with no target page, passing
 * finishCallback along. Subclasses supply getDescription, and canCover admits the screen only onto
 * an empty stack.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.Workspace;

import java.util.Map;

public abstract class SpringLoadedScreen implements Screen {
    private Launcher launcher;
    /**
     * Set before exit so returnToWorkspace receives it; when null, no callback is passed.
     */
    public Runnable finishCallback;

    public SpringLoadedScreen(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }

    @Override
    public final void configure(Map<String, Object> params) {
    }

    @Override
    public final void enter(boolean animation) {
        launcher.stateAnimator.animateTo(
                launcher.workspace.getState(),
                Workspace.State.SPRING_LOADED,
                -1, true,
                new Launcher$32(launcher));
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void setPaused(boolean paused) {
    }

    @Override
    public final void exit(boolean animation) {
        launcher.returnToWorkspace(-1, animation, finishCallback);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean canCover(Screen screen) {
        return screen == null;
    }
}
