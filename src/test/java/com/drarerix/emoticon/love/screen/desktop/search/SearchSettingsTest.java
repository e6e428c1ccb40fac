package com.drarerix.emoticon.love.screen.desktop.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.SearchEngines;
import com.drarerix.emoticon.love.screen.SearchPrefs;
import com.drarerix.emoticon.love.screen.desktop.search.settings.SearchSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchSettingsTest {

    /** Other tests replace the config tree and turn suggestions off; start from what the app ships. */
    @Before
    public void shippedConfig() {
        RemoteConfig.setConfig(null);
        SearchPrefs.setSuggestionsVisible(true);
    }

    private static SearchSettingsActivity open() {
        ActivityController<SearchSettingsActivity> controller = Robolectric.buildActivity(SearchSettingsActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void chosenEngineAndSwitchesAreKeptAndShownAgain() {
        SearchSettingsActivity settings = open();
        ViewGroup engines = settings.findViewById(R.id.a1t);
        assertEquals(View.VISIBLE, engines.getVisibility());
        assertEquals(SearchEngines.getEngines().size(), engines.getChildCount());

        engines.getChildAt(1).performClick();
        assertEquals(1, SearchPrefs.getEngineIndex());
        assertEquals("Bing", SearchEngines.getSelectedEngine().getName());

        settings.findViewById(R.id.a1x).performClick();
        assertFalse(SearchPrefs.isSuggestionsVisible());

        SearchSettingsActivity again = open();
        assertFalse(((SwitchCompat) again.findViewById(R.id.a1y)).isChecked());
        ViewGroup shown = again.findViewById(R.id.a1t);
        assertEquals(View.VISIBLE, shown.getChildAt(1).findViewById(R.id.b8z).getVisibility());
        assertEquals(View.INVISIBLE, shown.getChildAt(0).findViewById(R.id.b8z).getVisibility());
    }

    @Test
    public void showOnHomeSwitchShowsOrHidesTheDesktopSearchBar() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        View bar = launcher.findViewById(R.id.search_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        SearchSettingsActivity settings = open();
        settings.findViewById(R.id.a1v).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // a later start leaves it out too
        assertEquals(View.GONE, Robolectric.buildActivity(Launcher.class).setup().get().findViewById(R.id.search_bar).getVisibility());

        settings.findViewById(R.id.a1v).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
