package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Calls a method of a content provider, as the app's libraries talk to each other across
 * processes.
 */
public final class ProviderCallHelper {
    private ProviderCallHelper() {
    }

    public static Bundle call(Context context, Uri uri, String method, String arg, Bundle extras) {
        return context.getContentResolver().call(uri, method, arg, extras);
    }
}
