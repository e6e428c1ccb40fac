package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Whether a main dictionary for a locale is on the device: downloaded dictionaries are kept as
 * download_dict/main_LOCALE.dict under the app's files, by full locale or by language; the app
 * carries its own as res/raw/main_LOCALE (lower case, e.g. main_en_us).
 */
public final class DictionaryChecker {
    private DictionaryChecker() {
    }

    public static File getDictionaryFile(Context context, String tag) {
        return new File(new File(context.getFilesDir(), "download_dict"), "main_" + tag + ".dict");
    }

    /** The raw resource of the dictionary the app carries for the locale, 0 when it carries none. */
    public static int getCarriedDictionary(Context context, Locale locale) {
        return context.getResources().getIdentifier("main_" + locale.toString().toLowerCase(Locale.ROOT),
                "raw", context.getPackageName());
    }

    public static boolean isAvailable(Context context, Locale locale) {
        return getCarriedDictionary(context, locale) != 0
                || getDictionaryFile(context, locale.toString()).exists()
                || getDictionaryFile(context, locale.getLanguage()).exists();
    }

    /** Available and not empty. */
    public static boolean isReady(Context context, Locale locale) {
        return getCarriedDictionary(context, locale) != 0
                || getDictionaryFile(context, locale.toString()).length() > 0
                || getDictionaryFile(context, locale.getLanguage()).length() > 0;
    }
}
