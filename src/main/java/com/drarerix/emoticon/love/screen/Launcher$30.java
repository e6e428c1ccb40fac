package com.drarerix.emoticon.love.screen;

import android.widget.Toast;

/** The screen manager's hint, shown a few times: the house on a page makes it the home page. */
public final class Launcher$30 implements Runnable {
    final Launcher launcher;

    public Launcher$30(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Toast.makeText(launcher, R.string.launcher_screen_manager_hint, Toast.LENGTH_LONG).show();
    }
}
