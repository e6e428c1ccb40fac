package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.CrashlyticsInitProvider;

/**
 * Reads the collection flag from the application's manifest meta-data; collection stays enabled
 * unless the flag is explicitly set to false.
 */
public final class CollectionEnabledChecker implements CrashlyticsInitProvider.EnabledCheckStrategy {
    @Override
    public final boolean isCrashlyticsEnabled(Context context) {
        boolean checkResult = true;
        try {
            String packageName = context.getPackageName();
            Bundle metaData = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            // A missing key defaults to true and a missing meta-data bundle is skipped, so only an
            // explicit false disables collection.
            if (metaData != null && !metaData.getBoolean("firebase_crashlytics_collection_enabled", true)) {
                checkResult = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Own package; fall through with the default.
        }
        return checkResult;
    }
}
