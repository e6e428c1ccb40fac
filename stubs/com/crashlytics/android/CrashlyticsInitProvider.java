package com.crashlytics.android;

import android.content.Context;

/**
 * Stand-in for the Crashlytics SDK's start-up hook (crash reporting is not rebuilt): only the
 * check that the app hands it, which says whether crash collection is enabled.
 */
public class CrashlyticsInitProvider {

    public interface EnabledCheckStrategy {
        boolean isCrashlyticsEnabled(Context context);
    }
}
