/*
 * Guards a one-time startup step: the first init call schedules dictionary decay and loads the
 * dictionary named "personalization", and later calls do nothing.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

public final class DictionaryLoader {
    final Context context;
    final DictionaryStore dictionary;
    boolean initialized = false;

    public DictionaryLoader(Context context, DictionaryStore dictionary) {
        this.context = context;
        this.dictionary = dictionary;
    }

    public final void init() {
        if (!initialized) {
            DictionaryMaintenance.scheduleDecay(context);
            dictionary.load("personalization");
            // Set only after both steps return, so if either throws, the next init call tries both
            // again.
            initialized = true;
        }
    }
}
