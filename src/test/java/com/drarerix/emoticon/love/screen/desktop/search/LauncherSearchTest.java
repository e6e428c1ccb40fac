package com.drarerix.emoticon.love.screen.desktop.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.Analytics;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.SearchHistoryDao;
import com.drarerix.emoticon.love.screen.SearchPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The desktop's search bar opens the search panel: typing finds installed apps, a query goes to the engine. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSearchTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void typedNameFindsTheAppAndASubmittedQueryOpensTheEngine() {
        RemoteConfig.setConfig(null);
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        // Web suggestions come from a server; the panel's own setting leaves them out here.
        SearchPrefs.setSuggestionsVisible(false);
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String name : new String[]{"Calculator", "Camera", "Clock"}) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = "test." + name.toLowerCase();
            ri.activityInfo.name = ri.activityInfo.packageName + ".Main";
            ri.activityInfo.applicationInfo = new ApplicationInfo();
            ri.activityInfo.applicationInfo.packageName = ri.activityInfo.packageName;
            ri.nonLocalizedLabel = name;
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, ri);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        launcher.searchBar.performClick();
        assertSame(launcher.searchContainer, launcher.screenManager.getCurrent());
        SearchLayout panel = launcher.searchContainer.layout;
        assertEquals(View.VISIBLE, panel.getVisibility());

        panel.searchInput.setText("ca");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        panel.resultsView.measure(0, 0);
        panel.resultsView.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        texts(panel.resultsView, shown);
        assertTrue(shown.toString(), shown.contains("Calculator") && shown.contains("Camera"));
        assertFalse(shown.contains("Clock"));

        panel.searchInput.setText("weather today");
        // Enter comes down and goes up, as the keyboard sends it: one search.
        panel.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        panel.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.google.com/search?q=weather%20today",
                shadowOf(panel.webView).getLastLoadedUrl());
        assertEquals(1, Analytics.count("Search_Query"));
        Cursor history = SearchHistoryDao.queryHistory();
        assertTrue(history.moveToFirst());
        assertEquals("weather today", history.getString(history.getColumnIndex("content")));
        history.close();

        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.searchContainer.getVisibility());
    }

    @Test
    public void aTouchOnTheResultPageHidesTheKeyboard() {
        RemoteConfig.setConfig(null);
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.searchBar.performClick();
        SearchLayout panel = launcher.searchContainer.layout;
        panel.search("weather today");
        panel.showKeyboard();
        InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        panel.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
