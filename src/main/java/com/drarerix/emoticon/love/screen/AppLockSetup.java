/*
 * Collects the lock password, its mode and the set of apps to lock while the guide runs, then
 * writes them to AppLockProvider together in finishSetup. One shared instance is used across the
 * guide screens. Callers fill lockedApps and call setCredential before finishSetup, which then
 * starts the lock home screen and drops the instance.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

import com.drarerix.emoticon.love.screen.applock.AppLockHomeActivity;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AppLockSetup {
    private static volatile AppLockSetup instance = null;
    public String password = "";
    /**
     * 101 stores the password as a pattern and 102 as a PIN. Any other mode saves no password.
     */
    private int mode = 101;
    public Set<String> lockedApps = new HashSet<String>();
    private AppLockSetup() {
    }

    /**
     * Double-checked locking: because the field is volatile, an instance written inside the lock
     * is visible to threads that read it outside the lock.
     */
    public static AppLockSetup getInstance() {
        if (instance == null) {
            synchronized (AppLockSetup.class) {
                if (instance == null) {
                    instance = new AppLockSetup();
                }
            }
        }
        return instance;
    }

    public final Set<String> getLockedApps() {
        // Returns a copy, so a caller's edits do not change the set that finishSetup saves.
        return new HashSet<String>(lockedApps);
    }

    public final void setCredential(String password, int mode) {
        this.password = password;
        this.mode = mode;
    }

    public final void finishSetup(GuideActivity activity) {
        switch (mode) {
            case 101:
                AppLockProvider.setPasswordType(101);
                AppLockProvider.setPatternPassword(password);
                break;
            case 102:
                AppLockProvider.setPasswordType(102);
                AppLockProvider.setPinPassword(password);
                break;
        }
        BaseActivity3.onGuideFinished(AppGlobals.getContext());
        ArrayList<String> lockedAppsList = new ArrayList<String>();
        for (String pkg : lockedApps) {
            lockedAppsList.add(pkg);
        }
        AppLockProvider.setLockedApps(lockedAppsList);
        lockedApps.clear();
        Intent intent = new Intent(activity, AppLockHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("INTENT_EXTRA_IS_FIRST_LAUNCH_AFTER_GUIDE", true);
        activity.startActivity(intent);
        activity.finish();
        // With the instance dropped, the next getInstance builds a fresh object with mode 101, an
        // empty password and no apps.
        instance = null;
    }
}
