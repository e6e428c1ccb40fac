package com.drarerix.emoticon.love.screen;

import android.content.Context;

/** Clean-up of data that an earlier version kept under a package-named store. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** Empties and deletes the preferences file kept under the given name. */
    public static void clearPackage(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        context.deleteSharedPreferences(name);
    }
}
