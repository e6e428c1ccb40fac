/*
 * Personalization dictionary built on the decaying base class, with no dictionary file and a name
 * made from its class name and locale.
 */
package com.tormerio.inputmethod.language.personalization;

import android.content.Context;

import com.drarerix.emoticon.love.screen.DictionaryMaintenance;

import java.io.File;
import java.util.Locale;

public class PersonalizationDictionary extends DecayingExpandableBinaryDictionaryBase {

    public static final String NAME = PersonalizationDictionary.class.getSimpleName();

    public PersonalizationDictionary(final Context context, final Locale locale) {
        super(context, getDictName(NAME, locale, null), locale, "personalization", null /* dictFile */);
    }

    public static PersonalizationDictionary getDictionary(
            final Context context, final Locale locale,
            final File dictFile, final String dictNamePrefix) {
        // The factory ignores dictFile and dictNamePrefix and hands creation to
        // DictionaryMaintenance, passing only the context and locale.
        return DictionaryMaintenance.createPersonalizationDictionary(context, locale);
    }
}
