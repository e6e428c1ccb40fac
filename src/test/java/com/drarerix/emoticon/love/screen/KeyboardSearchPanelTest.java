package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrano.launcher.keyboard.EmojiInputMethodService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSearchPanelTest {
    @After
    public void tearDown() {
        RemoteConfig.setConfig(null);
        ReflectionHelpers.setStaticField(SearchHistoryManager.class, "instance", null);
    }

    @Test
    public void searchResultBarListsTheQueriesAndATapSearchesAgain() throws Exception {
        RemoteConfig.setConfig(new JSONObject().put("Application", new JSONObject().put("SearchEngine",
                new JSONObject().put("url", "http://127.0.0.1/search?p=%1$s&c=%2$s&q=%3$s"))));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupService(EmojiInputMethodService.class);
        View inputView = LayoutInflater.from(app).inflate(R.layout.input_view, null);
        new KeyboardThemeHolder().createPanel(inputView);

        SearchHistoryManager manager = SearchHistoryManager.getInstance();
        // the typed query, which the rows highlight (search() keeps it as it asks for suggestions)
        manager.lastQuery = "ne";
        manager.submitSearch("weather");
        manager.submitSearch("news");
        EventBus.post("SEARCH_ACTION_HAPPENED");
        EventBus.post("SUGGESTION_QUERIES_HAS_BEEN_FINISHED");

        // the result bar shows: weather | news
        assertEquals(View.VISIBLE, manager.suggestionContainer.getVisibility());
        assertEquals(3, manager.historyContainer.getChildCount());
        TextView last = (TextView) manager.historyContainer.getChildAt(2);
        assertEquals("news", last.getText().toString());

        shadowOf(app).clearBroadcastIntents();
        last.performClick();
        Intent search = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.kc.search", search.getAction());
        assertTrue(search.getStringExtra("search_url").endsWith("&q=news"));
    }

    @Test
    public void submittedQueriesAreStillInHistoryAfterARestart() throws Exception {
        RemoteConfig.setConfig(new JSONObject().put("Application", new JSONObject().put("SearchEngine",
                new JSONObject().put("url", "http://127.0.0.1/search?p=%1$s&c=%2$s&q=%3$s"))));
        ReflectionHelpers.setStaticField(SearchHistoryManager.class, "instance", null);
        SearchHistoryManager.getInstance().submitSearch("news");
        SearchHistoryManager.getInstance().submitSearch("cats");
        // the process restarts: the history is read back from preferences
        ReflectionHelpers.setStaticField(SearchHistoryManager.class, "instance", null);
        assertTrue(SearchHistoryManager.getInstance().history.contains("news"));
        assertTrue(SearchHistoryManager.getInstance().history.contains("cats"));
    }

    @Test
    public void newestSearchesAreTheFirstRecentRows() throws Exception {
        RemoteConfig.setConfig(new JSONObject().put("Application", new JSONObject().put("SearchEngine",
                new JSONObject().put("url", "http://127.0.0.1/search?q=%3$s"))));
        SearchHistoryManager manager = SearchHistoryManager.getInstance();
        for (String query : new String[]{"a", "b", "c", "d"}) {
            manager.submitSearch(query);
        }
        SearchSuggestionAdapter adapter = new SearchSuggestionAdapter();
        assertEquals("d", ((SuggestionItem) adapter.getItem(0)).text);
        assertEquals("c", ((SuggestionItem) adapter.getItem(1)).text);
    }
}
