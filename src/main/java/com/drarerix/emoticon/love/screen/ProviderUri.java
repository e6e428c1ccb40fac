package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.Uri;

/**
 * The address of the app's session provider, under the name the version checks use.
 */
public final class ProviderUri {
    private ProviderUri() {
    }

    public static Uri build(Context context) {
        return SessionProviderUri.get(context);
    }

    public static Uri get(Context context) {
        return SessionProviderUri.get(context);
    }
}
