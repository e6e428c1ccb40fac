package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The settings' update row: opens this app's page in the app store, where the update installs. */
public final class UpdateHelper {
    private UpdateHelper() {
    }

    public static void openUpdate(Context activity) {
        ActivityLauncher.launch(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
