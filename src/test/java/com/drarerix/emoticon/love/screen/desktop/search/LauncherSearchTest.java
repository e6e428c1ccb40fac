package com.drarerix.emoticon.love.screen.desktop.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.Analytics;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.SearchHistoryDao;
import com.drarerix.emoticon.love.screen.SearchPrefs;
import com.drarerix.emoticon.love.screen.desktop.search.settings.SearchSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The desktop's search bar opens the search panel: typing finds installed apps and contacts, a query goes to the engine. */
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

    /** The contacts provider's phone rows: Carla and Dan. */
    public static final class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.newRow().add("contact_id", 7L).add("display_name", "Carla").add("data1", "5550007");
            cursor.newRow().add("contact_id", 8L).add("display_name", "Dan").add("data1", "5550008");
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static List<String> typed(SearchLayout panel, String query) {
        panel.searchInput.setText(query);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        panel.resultsView.measure(0, 0);
        panel.resultsView.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        texts(panel.resultsView, shown);
        return shown;
    }

    @Test
    public void typedNameFindsTheAppAndASubmittedQueryOpensTheEngine() {
        RemoteConfig.setConfig(null);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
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

        List<String> shown = typed(panel, "ca");
        assertTrue(shown.toString(), shown.contains("Calculator") && shown.contains("Camera"));
        assertFalse(shown.contains("Clock"));
        // "Search contacts" is on: the matching contact is listed, and a tap opens it in the contacts app
        assertTrue(shown.toString(), shown.contains("Carla"));
        assertFalse(shown.contains("Dan"));
        Intent contact = new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"));
        ResolveInfo contactsApp = new ResolveInfo();
        contactsApp.activityInfo = new ActivityInfo();
        contactsApp.activityInfo.packageName = "test.contacts";
        contactsApp.activityInfo.name = "test.contacts.View";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(contact, contactsApp);
        for (int i = 0; i < panel.resultsView.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            texts(panel.resultsView.getChildAt(i), row);
            if (row.contains("Carla")) {
                // its two buttons say what they do: search the web for the number, put it in the search field
                assertTrue(row.toString(), row.contains("Web") && row.contains("Edit"));
                panel.resultsView.getChildAt(i).performClick();
            }
        }
        assertEquals(contact.getData(), shadowOf(launcher).getNextStartedActivity().getData());
        // switched off in the search settings: no contacts
        Robolectric.buildActivity(SearchSettingsActivity.class).setup().get().findViewById(R.id.a27).performClick();
        shown = typed(panel, "ca");
        assertTrue(shown.toString(), shown.contains("Camera") && !shown.contains("Carla"));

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

    @Test
    public void anAppWhosePackageIsPartOfAnotherAppsIsFoundToo() {
        RemoteConfig.setConfig(null);
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        SearchPrefs.setSuggestionsVisible(false);
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String[][] apps = {{"test.camera2", "Open Camera"}, {"test.camera", "Camera"}};
        for (String[] app : apps) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = app[0];
            ri.activityInfo.name = app[0] + ".Main";
            ri.activityInfo.applicationInfo = new ApplicationInfo();
            ri.activityInfo.applicationInfo.packageName = app[0];
            ri.nonLocalizedLabel = app[1];
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, ri);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.searchBar.performClick();
        List<String> shown = typed(launcher.searchContainer.layout, "cam");
        assertTrue(shown.toString(), shown.contains("Open Camera") && shown.contains("Camera"));
    }
}
