package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's session state, shared by all its processes: a session runs while at least one of its
 * screens is started. Each session start and end is posted on the EventBus
 * (hs.diverse.session.SESSION_START / SESSION_END); the sessions are counted, in all and since the
 * current version was first run.
 */
public class SessionProvider extends CallProvider {
    public static final String SESSION_START = "hs.diverse.session.SESSION_START";
    public static final String SESSION_END = "hs.diverse.session.SESSION_END";
    private static final String PREFS = "framework_session";

    private int startedActivities;

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private int versionCode() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        SharedPreferences prefs = prefs();
        switch (method) {
            case "METHOD_ON_ACTIVITY_START":
                startedActivities++;
                if (startedActivities == 1) {
                    int version = versionCode();
                    int sessionsOfVersion = prefs.getInt("version", -1) == version
                            ? prefs.getInt("sessions_of_version", 0) + 1 : 1;
                    prefs.edit()
                            .putInt("sessions", prefs.getInt("sessions", 0) + 1)
                            .putInt("version", version)
                            .putInt("sessions_of_version", sessionsOfVersion)
                            .putLong("session_start_time", System.currentTimeMillis())
                            .apply();
                    EventBus.post(SESSION_START);
                }
                break;
            case "METHOD_ON_ACTIVITY_STOP":
                if (startedActivities > 0) {
                    startedActivities--;
                    if (startedActivities == 0) {
                        EventBus.post(SESSION_END);
                    }
                }
                break;
            case "METHOD_IS_SESSION_START":
                result.putBoolean("EXTRA_IS_SESSION_START", startedActivities > 0);
                break;
            case "METHOD_IS_FIRST_SESSION_SINCE_INSTALLATION":
                result.putBoolean("EXTRA_IS_FIRST_SESSION", prefs.getInt("sessions", 0) == 1);
                break;
            case "METHOD_IS_FIRST_SESSION_SINCE_UPGRADE":
                result.putBoolean("EXTRA_IS_FIRST_SESSION", prefs.getInt("sessions_of_version", 0) == 1
                        && prefs.getInt("sessions", 0) > 1);
                break;
            default:
                return null;
        }
        return result;
    }
}
