/*
 * Keeps a dictionary of contextual words that starts out empty, because the constructor clears it
 * right after the base class is set up and loading initial contents does nothing. It also reports
 * every word as invalid. Instances are made through getDictionary, which ignores the account
 * argument.
 */
package com.tormerio.inputmethod.language.personalization;

import android.content.Context;

import com.tormerio.inputmethod.language.ExpandableBinaryDictionary;

import java.io.File;
import java.util.Locale;

/**
 * Dictionary for contextual words
 */
public class ContextualDictionary extends ExpandableBinaryDictionary {
        static final String NAME = ContextualDictionary.class.getSimpleName();

        private ContextualDictionary(Context pContext, Locale locale, File dictFile) {
            super(pContext, getDictName(NAME, locale, dictFile), locale, "contextual", dictFile);
            clear();
        }

        public static ContextualDictionary getDictionary(
                final Context context, final Locale locale, final File dictFile, final String account) {
            return new ContextualDictionary(context, locale, dictFile);
        }

        @Override
        public boolean isValidWord(String word) {
            // Whatever has been added, this check rejects every word.
            return false;
        }

        @Override
        public void loadInitialContentsLocked() {
        }
    }
