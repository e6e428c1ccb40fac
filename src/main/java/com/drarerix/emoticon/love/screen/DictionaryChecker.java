package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Whether a main dictionary for a locale is on the device: downloaded dictionaries are kept as
 * download_dict/main_LOCALE.dict under the app's files, by full locale or by language.
 */
public final class DictionaryChecker {
    private DictionaryChecker() {
    }

    public static File getDictionaryFile(Context context, String tag) {
        return new File(new File(context.getFilesDir(), "download_dict"), "main_" + tag + ".dict");
    }

    public static boolean isAvailable(Context context, Locale locale) {
        return getDictionaryFile(context, locale.toString()).exists()
                || getDictionaryFile(context, locale.getLanguage()).exists();
    }

    /** Available and not empty. */
    public static boolean isReady(Context context, Locale locale) {
        return getDictionaryFile(context, locale.toString()).length() > 0
                || getDictionaryFile(context, locale.getLanguage()).length() > 0;
    }
}
