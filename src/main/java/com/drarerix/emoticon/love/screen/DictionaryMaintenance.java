package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.tormerio.inputmethod.language.personalization.DecayingExpandableBinaryDictionaryBase;
import com.tormerio.inputmethod.language.personalization.PersonalizationDictionary;
import com.tormerio.inputmethod.language.personalization.UserHistoryDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the personal dictionaries that are open, one per kind and locale, so that the decay alarm
 * ages them all and writes them back.
 */
public final class DictionaryMaintenance {
    private static final List<DecayingExpandableBinaryDictionaryBase> dictionaries = new ArrayList<>();

    private DictionaryMaintenance() {
    }

    public static synchronized UserHistoryDictionary createUserHistoryDictionary(Context context, Locale locale) {
        for (DecayingExpandableBinaryDictionaryBase d : dictionaries) {
            if (d instanceof UserHistoryDictionary && d.locale.equals(locale)) {
                return (UserHistoryDictionary) d;
            }
        }
        UserHistoryDictionary dictionary = new UserHistoryDictionary(context, locale);
        dictionaries.add(dictionary);
        return dictionary;
    }

    public static synchronized PersonalizationDictionary createPersonalizationDictionary(Context context, Locale locale) {
        for (DecayingExpandableBinaryDictionaryBase d : dictionaries) {
            if (d instanceof PersonalizationDictionary && d.locale.equals(locale)) {
                return (PersonalizationDictionary) d;
            }
        }
        PersonalizationDictionary dictionary = new PersonalizationDictionary(context, locale);
        dictionaries.add(dictionary);
        return dictionary;
    }

    public static void scheduleDecay(Context context) {
        DictDecayReceiver.scheduleDecay(context);
    }

    public static synchronized void decay() {
        int now = (int) (System.currentTimeMillis() / 1000);
        for (DecayingExpandableBinaryDictionaryBase d : dictionaries) {
            d.decay(now);
        }
    }

    public static synchronized void persist() {
        for (DecayingExpandableBinaryDictionaryBase d : dictionaries) {
            d.flushBinaryDictionaryWithGCIfHasUpdated();
        }
    }
}
