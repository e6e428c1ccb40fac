package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.drarerix.emoticon.love.screen.boost.BoostActivity;

import java.util.Collections;

/**
 * Keeps the app's Boost shortcut (on a long press of the app's icon) up to date: its label tells
 * how much of the memory is in use now. ClockTimeReceiver refreshes it every minute.
 */
public final class ShortcutRefresher {
    static final String BOOST_ID = "boost";

    private ShortcutRefresher() {
    }

    public static void refresh() {
        Context context = AppContext.getAppContext();
        ShortcutManager manager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (manager == null) {
            return;
        }
        String label = context.getString(R.string.tools_boost_title) + " "
                + BatteryStatusProvider.getInstance().getMemoryUsage() + "%";
        ShortcutInfo boost = new ShortcutInfo.Builder(context, BOOST_ID)
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(context, R.mipmap.ic_launcher))
                .setIntent(new Intent(Intent.ACTION_MAIN).setClass(context, BoostActivity.class))
                .build();
        manager.setDynamicShortcuts(Collections.singletonList(boost));
    }
}
