package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsDrawerTest {

    @Test
    public void hiddenAppLeavesTheDrawer() {
        LauncherHomeTest.installApps(3);
        HideAppsPrefs.save(Collections.singletonList("test.b/.Main"));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        RecyclerView list = launcher.findViewById(R.id.a67);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof BubbleTextView) {
                labels.add(((BubbleTextView) list.getChildAt(i)).getText().toString());
            }
        }
        assertEquals("[App A, App C]", labels.toString());
    }
}
