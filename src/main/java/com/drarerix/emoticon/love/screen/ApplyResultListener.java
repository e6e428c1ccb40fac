/*
 * Forwards a finished theme apply from ThemeApplyController to its ThemeHotItemView, passing only
 * the package name and ignoring the intent.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

final class ApplyResultListener implements ThemeApplyController.ThemeAppliedCallback {
    private final ThemeHotItemView owner;

    ApplyResultListener(final ThemeHotItemView o) {
        owner = o;
    }

    @Override
    public final void onThemeApplied(final String packageName, final Intent intent) {
        owner.applyTheme(packageName);
    }
}
