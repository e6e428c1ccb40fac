package com.tormerio.inputmethod.language.personalization;

import android.content.Context;

import com.tormerio.inputmethod.language.ExpandableBinaryDictionary;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A dictionary whose entries age: each decay pass halves the count of every entry that was not
 * used since the last pass, and drops those that reach zero.
 */
public abstract class DecayingExpandableBinaryDictionaryBase extends ExpandableBinaryDictionary {
    /** Entries used within this many seconds are left alone by a decay pass. */
    static final int DECAY_AFTER_SECONDS = (int) TimeUnit.MINUTES.toSeconds(60);

    protected DecayingExpandableBinaryDictionaryBase(Context context, String dictName, Locale locale,
            String dictType, File dictFile) {
        super(context, dictName, locale, dictType, dictFile);
    }

    public synchronized void decay(int nowInSeconds) {
        decay(unigrams, nowInSeconds);
        decay(ngrams, nowInSeconds);
        markUpdated();
    }

    private static void decay(Map<String, Entry> entries, int nowInSeconds) {
        Iterator<Entry> it = entries.values().iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            if (nowInSeconds - entry.timestamp >= DECAY_AFTER_SECONDS) {
                entry.count /= 2;
                if (entry.count <= 0) {
                    it.remove();
                }
            }
        }
    }
}
