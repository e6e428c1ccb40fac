package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Calls a method of a content provider (the way the app's components talk across processes).
 * A provider that is not there, or that fails, answers null.
 */
public class ContentProviderUtils {
    protected ContentProviderUtils() {
    }

    public static Bundle call(Context context, Uri uri, String method, String arg, Bundle extras) {
        try {
            return context.getContentResolver().call(uri, method, arg, extras);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Bundle call(Context context, Uri uri, String method, Bundle extras) {
        return call(context, uri, method, null, extras);
    }

    public static Bundle call(Uri uri, String method, String arg, Bundle extras) {
        return call(AppContext.getAppContext(), uri, method, arg, extras);
    }
}
