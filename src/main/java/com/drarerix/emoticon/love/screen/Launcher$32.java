package com.drarerix.emoticon.love.screen;

/**
 * Runs when the pages have shrunk to take an icon dragged out of the drawer: the launcher is on
 * the workspace again.
 */
public final class Launcher$32 implements Runnable {
    final Launcher launcher;

    public Launcher$32(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.setState(Launcher.LauncherState.WORKSPACE);
    }
}
