package com.drarerix.emoticon.love.screen;

import android.graphics.Typeface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.List;

/** What the screen flash's theme page shows and how: its themes, menu, fonts and legal links. */
public interface ThemeSource {
    boolean prepareMenu(Menu menu);

    void createMenu(MenuInflater inflater, Menu menu);

    boolean handleMenuItem(MenuItem item);

    List<?> getThemeConfigs();

    Typeface getTitleTypeface();

    Typeface getBodyTypeface();

    String getPrivacyPolicyUrl();

    String getTermsOfServiceUrl();

    String getPrivacyPolicyTitle();

    String getTermsOfServiceTitle();

    void applyThemeDefaults(List<ThemeItem4> themeItems);
}
