package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.boost.plus.BoostPlusActivity;

/**
 * Opens Boost+ from outside the app's screens (a notification, a shortcut), saying where from.
 */
public final class BoostLauncher {
    public static final String EXTRA_FROM = "EXTRA_FROM";

    private BoostLauncher() {
    }

    public static void launch(Context context, int from) {
        ActivityLauncher.launch(context, new Intent(context, BoostPlusActivity.class).putExtra(EXTRA_FROM, from));
    }
}
