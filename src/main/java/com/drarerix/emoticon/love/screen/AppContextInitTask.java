/*
 * Runnable that, when run, asks the consent callback's activity for its application context and
 * then calls ScanScheduler.scheduleScanJobs.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.welcome.GdprConsentCallback;

public final class AppContextInitTask implements Runnable {
    private final GdprConsentCallback owner;

    @Override
    public final void run() {
        owner.activity.getApplicationContext();
        ScanScheduler.scheduleScanJobs();
    }

    public AppContextInitTask(GdprConsentCallback consentCallback) {
        owner = consentCallback;
    }
}
