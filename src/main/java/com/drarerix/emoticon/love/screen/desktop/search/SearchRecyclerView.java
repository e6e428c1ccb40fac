/*
 * Fills and updates the search list from several sources, each of them feeding one section of the
 * shared SearchAdapter. reloadAll resets the list to the empty-query view, and setSearchString
 * switches it to query results, refetching web suggestions, local apps and contacts on every call.
 * Web suggestions come from an HTTP request whose body is parsed by hand, local apps arrive
 * through resultHandler as one packed string, and contacts and history are read from cursors. Most
 * sources check the query when they deliver: web suggestions and apps are dropped once it is
 * empty, history and trending words while it is not.
 */
package com.drarerix.emoticon.love.screen.desktop.search;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drarerix.emoticon.love.screen.ActionUtils;
import com.drarerix.emoticon.love.screen.AdLoadState;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AppListLoader;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.Http;
import com.drarerix.emoticon.love.screen.HttpRequest;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.SearchAdapter;
import com.drarerix.emoticon.love.screen.SearchBarItem;
import com.drarerix.emoticon.love.screen.SearchHistoryDao;
import com.drarerix.emoticon.love.screen.SearchPrefs;
import com.drarerix.emoticon.love.screen.StatusError;
import com.drarerix.emoticon.love.screen.TextHighlighter;
import com.drarerix.emoticon.love.screen.TextItem;
import com.drarerix.emoticon.love.screen.TitleItem;
import com.drarerix.emoticon.love.screen.AppItem;
import com.drarerix.emoticon.love.screen.GameListItem;
import com.drarerix.emoticon.love.screen.HintItem;
import com.drarerix.emoticon.love.screen.MessageItem;
import com.drarerix.emoticon.love.screen.UiHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * List under the search input. An empty query shows history, trending words, header and footer;
 * typing swaps these for web suggestions, matching apps and contacts. Section codes: 10 history, 15 web
 * suggestions, 30 trending, 35 footer, 45 header, 60 local apps, 70 contacts.
 */
public class SearchRecyclerView extends RecyclerView implements AdLoadState.LoadCallback {
    /**
     * Static, so one suggestion request is in flight across all instances; a new query cancels the
     * previous one, and each response or error clears the field.
     */
    private static HttpRequest pendingRequest = null;
    SearchAdapter adapter;
    private SearchRecyclerView.DispatchTouchListener touchListener;
    /**
     * reloadAll empties it and setSearchString replaces it; the filters and the delivery checks
     * read it.
     */
    private String searchString = "";
    /**
     * Index of the first trending word shown; loadTrendingWords wraps it around the list length.
     */
    int trendingOffset = 0;

    public Handler resultHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Message 1 carries param.local.apps as name,component entries separated by
            // semicolons; entries with no comma or an empty name are skipped, and matching is a
            // case-insensitive substring test. Example: query ma with
            // Maps,a/.A;Mail,b/.B;Clock,c/.C gives two items.
            if (msg.what == 1) {
                List<AppItem> items = new ArrayList<>();
                String apps = msg.getData().getString("param.local.apps");

                if (!TextUtils.isEmpty(apps)) {
                    for (String app : apps.split(";")) {
                        if (!TextUtils.isEmpty(app)) {
                            int index = app.indexOf(",");
                            if (index != -1) {
                                String name = app.substring(0, index);
                                // Everything after the first comma becomes the component, so
                                // commas inside the component survive.
                                String component = app.substring(index + 1, app.length());

                                if (!TextUtils.isEmpty(name)) {
                                    if (name.toLowerCase().contains(searchString.toLowerCase())) {
                                        items.add(new AppItem(Html.fromHtml(TextHighlighter
                                                .highlight(name, searchString)), component,
                                                FeatureFlags3.loadIcon(component)));

                                    }

                                    // At most four apps are kept; the check follows each named
                                    // entry, so scanning stops at the fourth match.
                                    if (items.size() >= 4) {
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // An empty query would match every name, so nothing is added then; this also
                    // drops results that arrive after the query was cleared.
                    if (!TextUtils.isEmpty(searchString)) {
                        adapter.addTools(items);
                    }
                }
            }
        }
    };

    public SearchRecyclerView(Context context) {
        this(context, null);
    }

    public SearchRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new SearchAdapter(getContext());
        setAdapter(adapter);
        addItemDecoration(adapter.holder);
        setLayoutManager(adapter.layoutManager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The listener hears every touch event before the list handles it.
        if (touchListener != null) {
            touchListener.onDispatchTouch();
        }

        PrefsManager prefs = PrefsManager.getInstance(AppContext2.SEARCH_PREFS);

        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
                // On a finger lift after a game was opened from search, the back-from-game click
                // is logged once; clearing gameIsOpenFromSearch and setting isBackGameClicked keep
                // it from repeating.
                if (prefs.getBoolean("gameIsOpenFromSearch", false) && !prefs.getBoolean
                        ("isBackGameClicked", false)) {
                    AnalyticsLogger.logEvent("Search_BackFromGame_Clicked", true);
                    prefs.putBoolean("hasLogFlurry", true);
                    prefs.putBoolean("gameIsOpenFromSearch", false);
                    prefs.putBoolean("isBackGameClicked", true);
                }
                break;
        }

        return super.dispatchTouchEvent(e);
    }

    public void setOnDispatchTouchEventListener(SearchRecyclerView.DispatchTouchListener listener) {
        touchListener = listener;
    }

    public final void reloadAll() {
        // The query-only sections (contacts, apps, web suggestions) are removed, then each
        // empty-query section loads when its setting is on.
        searchString = "";
        adapter.removeItemsOfType(70);
        adapter.removeItemsOfType(60);
        adapter.removeItemsOfType(15);
        adapter.notifyDataSetChanged();

        if (SearchPrefs.isHistoryVisible()) {
            loadHistory();
        }

        if (SearchPrefs.isTrendingWordsVisible()) {
            loadTrendingWords();
        }

        if (SearchPrefs.isGamePromotionsVisible()) {
            showFooter();
        }

        // The header is gated by a different setting than the footer.
        if (SearchPrefs.isGamePromotionsAllowed()) {
            showHeader();
        }
    }

    public void setSearchString(String keyword) {
        // Only the step from an empty to a non-empty query clears the empty-query sections, codes
        // 20 and 40 included; later keystrokes keep the query sections and reload them.
        if (TextUtils.isEmpty(searchString) && !TextUtils.isEmpty(keyword)) {
            adapter.removeItemsOfType(30);
            adapter.removeItemsOfType(45);
            adapter.removeItemsOfType(35);
            adapter.removeItemsOfType(10);
            adapter.removeItemsOfType(20);
            adapter.removeItemsOfType(40);
            adapter.notifyDataSetChanged();
        }

        searchString = keyword;

        // Every call refetches, so each keystroke replaces the pending web request.
        if (SearchPrefs.isSuggestionsVisible()) {
            fetchSuggestions();
        }

        if (SearchPrefs.isLocalAppsIncluded()) {
            loadSuggestionsAsync();
        }
        // Contacts load on every call; loadContacts checks its own setting.
        loadContacts();
    }

    /**
     * Section 70, while the contacts setting is on: the contacts' phone rows whose name holds the
     * query (time: the contact's id, which a tap opens; summary: the number; content: the photo).
     */
    private void loadContacts() {
        List<MessageItem> items = new ArrayList<>();
        if (SearchPrefs.isContactsIncluded()) {
            try (Cursor cursor = getContext().getContentResolver().query(ActionUtils.CONTENT_URI,
                    ActionUtils.PROJECTION, "mimetype = ?",
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, "display_name")) {
                while (cursor != null && cursor.moveToNext()) {
                    String name = cursor.getString(2);
                    // Case-insensitive substring match, so an empty query matches every named row.
                    if (name != null && name.toLowerCase().contains(searchString.toLowerCase())) {
                        items.add(new MessageItem(cursor.getLong(5),
                                Html.fromHtml(TextHighlighter.highlight(name, searchString)),
                                Html.fromHtml(TextHighlighter.highlight(cursor.getString(4), null)),
                                cursor.getString(7), true));
                    }
                }
            } catch (RuntimeException e) {
                // no contacts provider, or no permission to read it: no contacts
            }
        }
        // Runs even when the setting is off, nothing matched or the query failed, and then hands
        // the adapter an empty list.
        updateItems(items, true, false);
    }

    public final void removeItem(int sectionIndex) {
        adapter.removeSection(sectionIndex);
    }

    /**
     * Reloads one section by its code; 70 and any unknown code do nothing.
     */
    public final void loadSection(int sectionIndex) {
        switch (sectionIndex) {
            case 10:
                loadHistory();
                break;
            case 15:
                fetchSuggestions();
                break;
            case 30:
                loadTrendingWords();
                break;
            case 35:
                showFooter();
                break;
            case 45:
                showHeader();
                break;
            case 60:
                loadSuggestionsAsync();
                break;
        }
    }

    public void setOnSearchItemClickListener(SearchAdapter.OnSearchActionListener listener) {
        // Has an effect only after inflation has created the adapter.
        if (adapter != null) {
            adapter.listener = listener;
        }
    }

    public final void updateItems(List<MessageItem> items, boolean isLoading, boolean isRefresh) {
        if (adapter != null) {
            adapter.addSuggestions(items, isLoading, isRefresh);
        }
    }

    private void loadSuggestionsAsync() {
        // AppListLoader is given this view and posted through UiHandler.
        UiHandler.post(new AppListLoader(this));
    }

    private void fetchSuggestions() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        // The suggest URL is a format string with one slot for the encoded query.
        String url = String.format(SearchPrefs.getSuggestUrl(), Uri.encode(searchString));
        pendingRequest = new HttpRequest(url, Http.HttpMethod.GET);

        pendingRequest.setResponseCallback(new HttpRequest.ResponseCallback() {
            @Override
            public final void onResponse(HttpRequest request) {
                pendingRequest = null;
                if (request.isSuccess()) {
                    String body = request.getBody();
                    if (!TextUtils.isEmpty(body)) {
                        // The first character is dropped, and the keywords are read between the
                        // first [ and the first ] after it. Example: a body of
                        // ["qu",["quest","quiz"]] yields "quest","quiz", which is then split on
                        // commas.
                        String result = body.substring(1);
                        String keys;
                        try {
                            keys = result.substring((result.indexOf("[") + 1), result.indexOf("]"));
                        } catch (IndexOutOfBoundsException e) {
                            return;
                        }

                        if (!TextUtils.isEmpty(keys)) {
                            String[] keywords = keys.split(",");
                            List<TextItem> items = new ArrayList<>();
                            int i = 0;

                            // Up to six suggestions are kept; keywords that isNotWebUrl rejects
                            // are skipped and do not count.
                            while (items.size() < 6 && i < keywords.length) {
                                if (ActionUtils.isNotWebUrl(keywords[i])) {
                                    // The surrounding quotes are stripped, then the text is
                                    // unescaped; if unescaping fails, the text without quotes is
                                    // kept.
                                    String text = keywords[i].substring(1, keywords[i].length() -
                                            1);

                                    try {
                                        text = ActionUtils.unescapeJava(text);
                                    } catch (RuntimeException e) {
                                        // Ignored
                                    }

                                    String result1 = TextHighlighter.highlight(text, searchString);
                                    if (!TextUtils.isEmpty(result1)) {
                                        items.add(new TextItem(Html.fromHtml(result1)));
                                    }
                                }
                                i++;
                            }

                            // A response for a query that has since been cleared is dropped.
                            if (!TextUtils.isEmpty(searchString)) {
                                adapter.addKeywords(items);
                            }
                        }
                    }
                }
            }

            @Override
            public final void onError(HttpRequest request, StatusError error) {
                // A failure shows nothing and only clears the in-flight reference.
                pendingRequest = null;
            }
        });

        pendingRequest.start();
    }

    private void loadHistory() {
        Cursor cursor = SearchHistoryDao.queryHistory();
        if (cursor != null) {
            try {
                List<TitleItem> words = new ArrayList<>();
                while (cursor.moveToNext()) {
                    words.add(new TitleItem(cursor.getString(cursor.getColumnIndex("content"))));
                }

                // History shows only while the query is empty; the cursor is read and closed
                // either way.
                if (TextUtils.isEmpty(searchString)) {
                    adapter.addHistoryWords(words);
                }
            } finally {
                cursor.close();
            }
        }
    }

    final void loadTrendingWords() {
        String[] array = SearchPrefs.getTrendingWordList();
        List<HintItem> items = new ArrayList<>();

        // Up to six words, starting at trendingOffset and wrapping. Example: eight words and an
        // offset of 5 give indices 5, 6, 7, 0, 1, 2.
        for (int i = 0; i < 6 && i < array.length; i++) {
            int index = trendingOffset + i;

            if (index >= array.length) {
                index %= array.length;
            }

            String word = array[index];
            try {
                // A word that fails to unescape is shown as stored.
                word = ActionUtils.unescapeJava(word);
            } catch (RuntimeException e) {
                // Ignored
            }

            items.add(new HintItem(word));
        }

        if (TextUtils.isEmpty(searchString)) {
            adapter.addTags(items);
        }
    }

    /**
     * The header and the footer are each a single row with no data of their own.
     */
    private void showHeader() {
        List<SearchBarItem> items = new ArrayList<>();
        items.add(new SearchBarItem());
        adapter.addThemes(items);
    }

    private void showFooter() {
        List<GameListItem> items = new ArrayList<>();
        items.add(new GameListItem());
        adapter.addGames(items);
    }

    @Override
    public final void onResult(boolean result) {
        // Logs whether the ad loaded, tagged Search2_true or Search2_false.
        AnalyticsLogger.logEvent("SixInOneAdAnalysis", new String[]{"ad_show_from",
                "Search2_" + String.valueOf(result)});
    }

    /**
     * exit sets this back to 0, so trending words start from the beginning again.
     */
    void setTrendingWordIndex(int index) {
        trendingOffset = index;
    }

    final boolean isEmpty() {
        return adapter.getItemCount() == 0;
    }

    interface DispatchTouchListener {
        void onDispatchTouch();
    }
}
