package com.drarerix.emoticon.love.screen;

/** Runs when the pages have shrunk into the screen manager: they take touches again. */
public final class Launcher$31 implements Runnable {
    final Launcher launcher;

    public Launcher$31(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.workspace.setHandleTouchEvent(true);
    }
}
