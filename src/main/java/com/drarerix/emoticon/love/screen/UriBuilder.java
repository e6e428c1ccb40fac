package com.drarerix.emoticon.love.screen;

import android.net.Uri;

/** Addresses of the app's call-only providers: the authority is the package name and the class name. */
public final class UriBuilder {
    private UriBuilder() {
    }

    public static Uri build(Class<?> providerClass) {
        return Uri.parse("content://" + MainApplication.getAppContext().getPackageName() + "." + providerClass.getName());
    }
}
