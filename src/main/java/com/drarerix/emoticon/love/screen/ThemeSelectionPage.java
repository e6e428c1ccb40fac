/*
 * Configures the shared theme selection page. Theme configs and legal link URLs come from remote
 * config, titles are fixed strings, fonts come from FontManager, and the page adds no menu.
 * applyThemeDefaults assigns a name and an avatar drawable to each phone theme item.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Typeface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.List;

public final class ThemeSelectionPage extends BaseThemeSelectionPage {
    int[] themeDrawableIds = {
            R.drawable.a0_,
            R.drawable.a0a,
            R.drawable.a0b,
            R.drawable.a0c,
            R.drawable.a0d,
            R.drawable.a0o,
            R.drawable.a0p,
            R.drawable.a0q
    };

    /**
     * No options menu: prepare and handle return false, and create inflates nothing.
     */
    @Override
    public final boolean prepareMenu(Menu menu) {
        return false;
    }

    @Override
    public final void createMenu(MenuInflater inflater, Menu menu) {
    }

    @Override
    public final boolean handleMenuItem(MenuItem item) {
        return false;
    }

    @Override
    public final List<?> getThemeConfigs() {
        return RemoteConfig.getList("Application", "ScreenFlash", "Themes");
    }

    @Override
    public final Typeface getTitleTypeface() {
        return FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_SEMIBOLD);
    }

    @Override
    public final Typeface getBodyTypeface() {
        return FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_REGULAR);
    }

    /**
     * Both URL getters pass an empty string as the default value.
     */
    @Override
    public final String getPrivacyPolicyUrl() {
        return RemoteConfig.getString("", "Application", "PrivacyPolicyURL");
    }

    @Override
    public final String getTermsOfServiceUrl() {
        return RemoteConfig.getString("", "Application", "TermsOfServiceURL");
    }

    @Override
    public final String getPrivacyPolicyTitle() {
        return "Privacy Policy";
    }

    @Override
    public final String getTermsOfServiceTitle() {
        return "Term of service";
    }

    /**
     * Only PhoneThemeItem entries change. Types 0 and 2 get fixed names and drawables. Any other
     * type picks from PhoneThemeItem's arrays by avatarIndex modulo each array's length; with 8
     * drawables, avatarIndex 9 uses drawable 1. A negative avatarIndex gives a negative remainder
     * and throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final void applyThemeDefaults(List<ThemeItem4> themeItems) {
        for (ThemeItem4 item : themeItems) {
            if (item instanceof PhoneThemeItem) {
                PhoneThemeItem themeItem = (PhoneThemeItem) item;
                if (themeItem.type == 0) {
                    themeItem.name = "Jack";
                    themeItem.drawableRes = ThemeResources.drawable.acb_phone_theme_none_default;
                } else if (themeItem.type == 2) {
                    themeItem.name = "Alexis";
                    themeItem.drawableRes = ThemeResources.drawable.acb_phone_theme_default_technological_caller_avatar;
                } else {
                    // Drawable and name take separate moduli, so arrays of different lengths can
                    // pair an avatar with a name from another position.
                    themeItem.drawableRes = PhoneThemeItem.drawableIds[themeItem.avatarIndex % PhoneThemeItem.drawableIds.length];
                    themeItem.name = PhoneThemeItem.names[themeItem.avatarIndex % PhoneThemeItem.names.length];
                }

            }
        }
    }
}
