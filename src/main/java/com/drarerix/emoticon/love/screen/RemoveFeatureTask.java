package com.drarerix.emoticon.love.screen;

/** Takes a feature entry off the drawer's list, after it was dropped on the remove target. */
public final class RemoveFeatureTask implements Runnable {
    private final Launcher launcher;
    private final AppInfo app;

    public RemoveFeatureTask(Launcher launcher, AppInfo app) {
        this.launcher = launcher;
        this.app = app;
    }

    @Override
    public void run() {
        if (launcher.appList.items.remove(app) && launcher.appList.adapter != null) {
            launcher.appList.adapter.notifyDataSetChanged();
        }
    }
}
