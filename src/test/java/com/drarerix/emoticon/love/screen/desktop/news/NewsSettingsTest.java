package com.drarerix.emoticon.love.screen.desktop.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;

import com.drarerix.emoticon.love.screen.NewsPrefs;
import com.drarerix.emoticon.love.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsSettingsTest {

    private static NewsSettingsActivity open() {
        ActivityController<NewsSettingsActivity> controller = Robolectric.buildActivity(NewsSettingsActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void rowTapsAreKeptAndShownWhenTheScreenOpensAgain() {
        NewsSettingsActivity settings = open();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.zm)).isChecked());
        settings.findViewById(R.id.zk).performClick();
        assertFalse(NewsPrefs.getShowHeadline());
        assertTrue(NewsPrefs.getShowPicture());

        NewsSettingsActivity again = open();
        assertFalse(((SwitchCompat) again.findViewById(R.id.zm)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.zp)).isChecked());
    }
}
