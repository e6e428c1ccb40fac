package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Takes the badge counts that apps send with the count-update broadcasts that launchers accept
 * (BadgeInfo.createCountUpdateFilter), keeps each in the desktop model and puts it on the app's
 * icons.
 */
public final class AppBadgeReceiver implements BroadcastCallback {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ComponentName component = null;
        int count = 0;
        if ("android.intent.action.BADGE_COUNT_UPDATE".equals(action)) {
            component = component(intent.getStringExtra("badge_count_package_name"),
                    intent.getStringExtra("badge_count_class_name"));
            count = intent.getIntExtra("badge_count", 0);
        } else if ("com.htc.launcher.action.SET_NOTIFICATION".equals(action)) {
            String flat = intent.getStringExtra("com.htc.launcher.extra.COMPONENT");
            component = flat == null ? null : ComponentName.unflattenFromString(flat);
            count = intent.getIntExtra("com.htc.launcher.extra.COUNT", 0);
        } else if ("com.htc.launcher.action.UPDATE_SHORTCUT".equals(action)) {
            component = component(intent.getStringExtra("packagename"), null);
            count = intent.getIntExtra("count", 0);
        } else if ("com.sonyericsson.home.action.UPDATE_BADGE".equals(action)) {
            component = component(intent.getStringExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME"),
                    intent.getStringExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME"));
            count = intent.getBooleanExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", true)
                    ? parse(intent.getStringExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE")) : 0;
        } else if ("android.intent.action.APPLICATION_MESSAGE_UPDATE".equals(action)) {
            String flat = intent.getStringExtra("android.intent.extra.update_application_component_name");
            component = flat == null ? null : ComponentName.unflattenFromString(flat);
            count = parse(intent.getStringExtra("android.intent.extra.update_application_message_text"));
        }
        if (component == null) {
            return;
        }
        DesktopModel.setBadgeCount(context, component, Math.max(0, count));
        BadgeManager.sendBadgeCount(component, Math.max(0, count));
    }

    private static ComponentName component(String packageName, String className) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return TextUtils.isEmpty(className) ? ComponentHelper.fromPackageName(packageName, null)
                : new ComponentName(packageName, className);
    }

    private static int parse(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
