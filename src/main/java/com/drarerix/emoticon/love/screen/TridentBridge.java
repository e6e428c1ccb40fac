package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Calls a method of the trident library's provider.
 */
public final class TridentBridge {
    private TridentBridge() {
    }

    public static Bundle call(Context context, Uri uri, String method, Bundle extras) {
        return ProviderCallHelper.call(context, uri, method, null, extras);
    }
}
