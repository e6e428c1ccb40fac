/*
 * Gives access to a logging singleton that exists only when a boolean in the default shared
 * preferences is true. getInstance checks that flag, then initializes the report database and
 * HexEncoder before constructing the instance, and the constructor picks up the HexEncoder
 * singleton. isEnabled reads the same flag without creating anything.
 */
package com.drarerix.emoticon.love.screen;

import android.preference.PreferenceManager;

public final class LogManager {
    /**
     * Preference key read by both isEnabled and getInstance; a missing key counts as disabled.
     */
    private static final String PRE_KEY_MANAGER_ENABLED = "HSLogManager_PRE_KEY_MANAGER_ENABLED";
    private static volatile LogManager instance;
    private volatile boolean enabled = false;
    private volatile boolean initializing = false;
    public ReportManager logManager = ReportManager.getInstance();
    public String tag;

    private HexEncoder config;

    private LogManager() {
        config = HexEncoder.getInstance();
    }

    public static boolean isEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext()).getBoolean(PRE_KEY_MANAGER_ENABLED, false);
    }

    /**
     * Returns null while the preference is false: the thrown LogManagerDisabledException is caught
     * below and printed, and instance stays unset, so a later call checks the flag again.
     */
    public static LogManager getInstance() {
        try {
            if (instance == null) {
                synchronized (LogManager.class) {
                    if (instance == null) {
                        if (!PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext()).getBoolean(PRE_KEY_MANAGER_ENABLED, false)) {
                            throw new LogManagerDisabledException();
                        }
                        // Opening the report database here runs its create or upgrade step before
                        // any logger exists.
                        ReportDatabaseHelper.init();
                        HexEncoder.init();
                        instance = new LogManager();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }


}
