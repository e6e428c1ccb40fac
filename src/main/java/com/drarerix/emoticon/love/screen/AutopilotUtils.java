package com.drarerix.emoticon.love.screen;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Checks of the remote-config (autopilot) client.
 */
public final class AutopilotUtils {
    private AutopilotUtils() {
    }

    /** Whether this process is the app's main one (its name is the package name). */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /** Real-time tests run only when the configuration names some. */
    public static boolean shouldInitRtot(Context context) {
        return isMainProcess(context) && !RemoteConfig.getList("libRtot", "Tasks").isEmpty();
    }
}
