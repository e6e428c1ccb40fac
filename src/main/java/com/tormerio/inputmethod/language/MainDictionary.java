package com.tormerio.inputmethod.language;

import android.content.Context;

import com.drarerix.emoticon.love.screen.DictionaryChecker;

import java.io.File;
import java.util.Locale;

/**
 * The main dictionary of a locale, in ExpandableBinaryDictionary's format: the one downloaded for
 * it (by full locale, else by language), else the one the app carries. Nothing is written to it.
 */
public final class MainDictionary extends ExpandableBinaryDictionary {
    public MainDictionary(Context context, Locale locale) {
        super(context, "main_" + locale, locale, "main", downloaded(context, locale));
        int carried = DictionaryChecker.getCarriedDictionary(context, locale);
        if (!dictFile.exists() && carried != 0) {
            load(context.getResources().openRawResource(carried));
        }
    }

    private static File downloaded(Context context, Locale locale) {
        File file = DictionaryChecker.getDictionaryFile(context, locale.toString());
        return file.exists() ? file : DictionaryChecker.getDictionaryFile(context, locale.getLanguage());
    }
}
