package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.notification.KeepAliveService;

/**
 * How the app keeps its process alive: KeepAliveService, with no sync account standing in as a
 * proxy guard.
 */
public final class GuardSettings {
    public static boolean proxyGuardByAccountSync = false;

    private GuardSettings() {
    }

    public static void startKeepAliveService() {
        Context context = MainApplication.getAppContext();
        context.startService(new Intent(context, KeepAliveService.class));
    }
}
