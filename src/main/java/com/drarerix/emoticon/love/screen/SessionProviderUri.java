package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.Uri;

/**
 * The address of the app's session provider (SessionProvider).
 */
public final class SessionProviderUri {
    private SessionProviderUri() {
    }

    public static Uri get(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".session");
    }
}
