package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Calls a method of one of the app's content providers, so that every process of the app goes
 * through the same provider (and the same records). A failed call gives null.
 */
public final class RemoteCaller {
    private RemoteCaller() {
    }

    public static Bundle call(Context context, Uri uri, String method, Bundle extras) {
        try {
            return context.getContentResolver().call(uri, method, null, extras);
        } catch (Exception e) {
            AdLog.error("RemoteCaller", "call " + method + " on " + uri + " failed: " + e);
            return null;
        }
    }
}
