package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.design.widget.TabLayout;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.customize.view.CustomizeContentView;
import com.drarerix.emoticon.love.screen.customize.view.KeyboardThemePage;
import com.drarerix.emoticon.love.screen.customize.view.LocalCustomizePage;
import com.drarerix.emoticon.love.screen.customize.view.OnlineThemePage;
import com.drarerix.emoticon.love.screen.customize.view.OnlineWallpaperPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customize centre opens on the tab its intent names, and the tab bar switches the pages. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeCentreTest {

    @Test
    public void opensOnThemesAndTheTabBarSwitchesPages() {
        Application app = RuntimeEnvironment.getApplication();
        CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class,
                CustomizeActivity.createIntent(app, "Test", 0)).setup().get();
        CustomizeContentView content = (CustomizeContentView) activity.findViewById(R.id.customize_content);

        OnlineThemePage themes = (OnlineThemePage) content.getChildAt(0);
        assertEquals(3, ((TabLayout) themes.findViewById(R.id.b3f)).getTabCount());

        activity.findViewById(R.id.customize_tab_wallpapers).performClick();
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof OnlineWallpaperPage);

        activity.findViewById(R.id.customize_tab_keyboard).performClick();
        assertTrue(content.getChildAt(0) instanceof KeyboardThemePage);

        activity.findViewById(R.id.customize_tab_local).performClick();
        assertTrue(content.getChildAt(0) instanceof LocalCustomizePage);
        assertTrue(activity.findViewById(R.id.customize_tab_local).isSelected());
    }
}
