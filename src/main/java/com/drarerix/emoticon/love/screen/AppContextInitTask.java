package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity$30;

public final class AppContextInitTask implements Runnable {
    private final WelcomeActivity$30 owner;

    @Override
    public final void run() {
        owner.val$activity.getApplicationContext();
        // Scan jobs are scheduled every time this task runs.
        ScanScheduler.scheduleScanJobs();
    }

    public AppContextInitTask(WelcomeActivity$30 welcomeActivity$30) {
        owner = welcomeActivity$30;
    }
}
