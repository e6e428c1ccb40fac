package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

/**
 * Whether the search bar offers voice search: some activity on the phone takes a spoken web
 * search.
 */
public final class FeatureChecker {
    private FeatureChecker() {
    }

    public static Intent voiceSearchIntent() {
        return new Intent(RecognizerIntent.ACTION_WEB_SEARCH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
    }

    public static boolean isEnabled(Context context) {
        return !context.getPackageManager().queryIntentActivities(voiceSearchIntent(), 0).isEmpty();
    }
}
