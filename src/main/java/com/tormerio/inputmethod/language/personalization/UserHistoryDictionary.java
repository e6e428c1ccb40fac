/*
 * Records typed words as user history on the decaying base class, with no dictionary file.
 * addToDictionary writes the typed word as a unigram. When the previous word exists and differs
 * from the typed word, it also writes an n-gram from the input result. Rebuilding the dictionary
 * closes the old binary, creates an in-memory one, reloads the initial contents and flushes.
 */
package com.tormerio.inputmethod.language.personalization;

import android.content.Context;
import android.text.TextUtils;

import com.tormerio.inputmethod.language.ExpandableBinaryDictionary;
import com.drarerix.emoticon.love.screen.DictionaryMaintenance;
import com.drarerix.emoticon.love.screen.InputResult;
import com.drarerix.emoticon.love.screen.SessionContext;

import java.io.File;
import java.util.Locale;

/**
 * Locale based user history dictionary.
 */
public class UserHistoryDictionary extends DecayingExpandableBinaryDictionaryBase {
    public static final String NAME = UserHistoryDictionary.class.getSimpleName();

    public UserHistoryDictionary(final Context context, final Locale locale) {
        super(context, getDictName(NAME, locale, null), locale, "history", null /* dictFile */);
    }

    public static UserHistoryDictionary getDictionary(
            final Context context, final Locale locale,
            final File dictFile, final String dictNamePrefix) {
        return DictionaryMaintenance.createUserHistoryDictionary(context, locale);
    }

    public static void addToDictionary(final ExpandableBinaryDictionary userHistoryDictionary,
            final InputResult result, final String originalWord, final boolean correction, final int timeStampInSeconds,
            final SessionContext context) {
        // The first suggestion's word serves as the previous word and may be null.
        CharSequence prevWord = result.suggestions[0].word;
        // A word longer than 48 characters in either position skips the whole update, including
        // the unigram. A 49-character original word records nothing.
        if (originalWord.length() > 48 || (prevWord != null && prevWord.length() > 48)) {
            return;
        }

        // A correction adds frequency 2; any other input passes -1.
        int freq = correction ? 2 : -1;
        userHistoryDictionary.addUnigramEntryWithCheckingDistracter(originalWord, freq, null,
                0, false, false,
                timeStampInSeconds, context);
        // The n-gram is skipped when there is no previous word or when it equals the typed word.
        if (!TextUtils.equals(originalWord, prevWord) && prevWord != null) {
            // When the first suggestion is marked as a beginning, -1 is passed even for a
            // correction.
            if (result.suggestions[0].isBeginning) {
                userHistoryDictionary.addNgramEntry(result, originalWord, -1, timeStampInSeconds);
            }
            else {
                userHistoryDictionary.addNgramEntry(result, originalWord, freq, timeStampInSeconds);
            }

        }
    }

    /**
     * The order matters: the old binary dictionary is closed before a new in-memory one replaces
     * it, and the flush comes only after the initial contents are loaded.
     */
    @Override
    public void createNewDictionaryLocked() {
        closeBinaryDictionaryLocked();
        createOnMemoryBinaryDictionaryLocked();
        loadInitialContentsLocked();
        flushBinaryDictionaryWithGCIfHasUpdated();
    }
}
