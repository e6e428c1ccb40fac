/*
 * Holds the app-wide web search state as a lazily created singleton: a search history persisted in
 * SharedPreferences, the latest query and a list of remote suggestions. search() fetches
 * suggestions on a background thread and reports the outcome through EventBus events that
 * SearchSuggestionAdapter reacts to. submitSearch() fills a remotely configured URL template,
 * broadcasts it to this app's own receivers and records the query. show() opens the in-keyboard
 * search field and sets the shared static state to VISIBLE, which the adapter requires before it
 * rebuilds rows.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tormerio.inputmethod.suggestions.CustomSearchEditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchHistoryManager {
    private static final String[] DEFAULT_QUERIES = {"Daily news", "Weather", "Restaurants near me"};
    private static SearchHistoryManager instance;
    /**
     * Shared across the process and written by show(). The adapter rebuilds its rows only while
     * this equals SearchState.VISIBLE.
     */
    public static int state = SearchHistoryManager.SearchState.IDLE;
    public LinearLayout container;
    public CustomSearchEditText searchEditText;
    public HorizontalScrollView scrollView;
    private QueryProvider queryProvider;
    /**
     * Set by search() and read by item views and the adapter for highlighting. Its initial empty
     * value turns highlighting off.
     */
    String lastQuery = "";
    /**
     * A snapshot of the keyboard's text taken in show(). The adapter offers it, trimmed, as the
     * first row after a failed fetch or a history change.
     */
    CharSequence currentText = "";
    /**
     * Synchronized because the fetch thread clears and fills it while listeners copy it from their
     * own thread.
     */
    public List<String> suggestions = Collections.synchronizedList(new ArrayList<String>());
    public LinearLayout suggestionContainer;
    public LinearLayout historyContainer;
    private SharedPreferences prefs;
    /**
     * Insertion order matters here. submitSearch re-adds a query at the end, so the last element
     * is the newest and readers reverse the order.
     */
    LinkedHashSet<String> history;
    public List<String> browserPackages;
    private RelativeLayout historyView;
    public Context context;

    public static final class SearchState {
        public static final int IDLE = 1;
        public static final int PENDING = 2;
        public static final int VISIBLE = 3;
        public static final int CLOSED = 4;
        private static final int[] ALL_STATES;

        protected SearchState() {
        }

        static {
            ALL_STATES = new int[]{SearchState.IDLE, SearchState.PENDING, SearchState.VISIBLE, SearchState.CLOSED};
        }
    }

    /**
     * Supplies the first argument to the search URL template. When no provider is set, an empty
     * string takes its place.
     */
    public static interface QueryProvider {
        String getQuery();
    }

    private SearchHistoryManager() {
        this.historyView = null;
        this.context = MainApplication.getAppContext();
        this.prefs = MainApplication.getAppContext().getSharedPreferences("WEB_SEARCH_HISTORY", Context.MODE_PRIVATE);
        this.history = new LinkedHashSet<>();
        // The empty set doubles as the default when nothing is stored. The result is copied
        // because the instance SharedPreferences returns must not be modified.
        Set<String> res = this.prefs.getStringSet("WEB_SEARCH_HISTORY", this.history);
        this.history = new LinkedHashSet<>(res);
        this.browserPackages = new ArrayList<>();
        collectBrowserPackages();
    }

    /**
     * The first call creates the instance under the class lock. The second null check inside the
     * lock stops two racing threads from both constructing one.
     */
    public static SearchHistoryManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (SearchHistoryManager.class) {
                if (instance == null) {
                    instance = new SearchHistoryManager();
                }
                return instance;
            }
        }
    }

    /**
     * Counterpart of the startInputInside event posted by show(). Both text-field listeners post
     * it right after submitting a search.
     */
    static void notifyFinishInputInside() {
        EventBus.post("hs.keyboard.finishInputInside");
    }

    /**
     * Up to three non-empty history queries, newest first, as clock-icon rows.
     */
    public final List<SuggestionItem> getHistoryItems() {
        List<SuggestionItem> items = new ArrayList<>();
        List<String> queries = new ArrayList<>(this.history);
        // With history [a, b, c, d], the reversed order yields the rows d, c, b.
        Collections.reverse(queries);
        for(String query : queries) {
            if (query != null && !query.isEmpty()) {
                SuggestionItem item = new SuggestionItem(ResourceIds.DrawableResources.recent_clock, query);
                items.add(item);
                if (items.size() == 3) break;
            }
        }
        return items;
    }

    public final void search(final String query) {
        // An empty query or a missing search engine URL starts no fetch, so no result event is
        // posted either.
        if(query==null || query.isEmpty() || TextUtils.isEmpty(RemoteConfig.getString("", new String[]{"Application", "SearchEngine", "url"}))) {
            return;
        }

        final SearchHistoryManager mgr = SearchHistoryManager.getInstance();
        // Set before the thread starts, so rows drawn while the fetch runs already highlight the
        // new query.
        mgr.lastQuery = query;
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SearchHistoryManager.this.suggestions.clear();

                    Uri.Builder url=new Uri.Builder();
                    // Uri.Builder percent-encodes the query, so "pizza near" is sent as
                    // q=pizza%20near.
                    url.scheme("https").authority("suggestqueries.google.com").appendPath("complete").appendPath("search")
                            .appendQueryParameter("client", "firefox").appendQueryParameter("q", query);
                    HttpURLConnection conn = (HttpURLConnection) (new URL(url.build().toString())).openConnection();
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Android 4.4.2; Mobile; rv:48.0) Gecko/48.0 Firefox/48.0");
                    conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");

                    // This call forces the request to be sent. getInputStream then throws
                    // IOException for an error status, which lands in the failure branch.
                    conn.getResponseCode();
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    // Element 1 of the response array must itself be an array of strings. For
                    // ["piz",["pizza","pizza near me"]], two suggestions are added.
                    JSONArray jsonArray = new JSONArray(sb.toString());
                    JSONArray suggests = (JSONArray) jsonArray.get(1);
                    for (int i = 0; i < suggests.length(); ++i) {
                        String suggest = (String) suggests.get(i);
                        if (suggest != null && !suggest.isEmpty()) {
                            SearchHistoryManager.this.suggestions.add(suggest);
                        }
                    }

                    // An empty result counts as a failure, which lets the adapter fall back to the
                    // typed text, history and presets.
                    if (SearchHistoryManager.this.suggestions.size() <= 0) {
                        EventBus.post("SUGGESTION_QUERIES_HAS_FAILED");
                    } else {
                        EventBus.post("SUGGESTION_QUERIES_HAS_BEEN_FINISHED");
                    }

                    conn.disconnect();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                    EventBus.post("SUGGESTION_QUERIES_HAS_FAILED");
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    EventBus.post("SUGGESTION_QUERIES_HAS_FAILED");
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        })).start();
    }

    public final void submitSearch(String query) {
        // An empty configured template disables submission entirely: nothing is broadcast and the
        // history stays unchanged.
        String url = RemoteConfig.getString("", new String[]{"Application", "SearchEngine", "url"});
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // The arguments come in a fixed order: the provider query (or empty), the country code,
        // then the user's query. A template therefore refers to the query as %3$s, or as its third
        // %s.
        url = String.format(url, this.queryProvider!=null?this.queryProvider.getQuery():"", DeviceInfo.getInstance().getCountryCode(), query);

        Intent search = new Intent();
        search.setAction("com.kc.search");
        search.putExtra("search_url", url);
        search.setPackage(MainApplication.getAppContext().getPackageName());
        MainApplication.getAppContext().sendBroadcast(search);

        // The broadcast above is sent even for presets. Only the history recording is skipped,
        // both for presets and for empty queries.
        if(query!=null && (!query.isEmpty())) {
            // The comparison is exact and case-sensitive, so "weather" would still be recorded.
            for(String preset : DEFAULT_QUERIES) {
                if(preset.equals(query)) {
                    return;
                }
            }

            // Removing before adding moves a repeated query to the newest end: submitting a to [a,
            // b] gives [b, a].
            if(this.history.contains(query)) {
                this.history.remove(query);
            }
            this.history.add(query);
            // Stored as a copy, since SharedPreferences must not hold a set that changes later.
            this.prefs.edit().putStringSet("WEB_SEARCH_HISTORY", new LinkedHashSet<>(this.history)).apply();
        }
    }

    public final void collectBrowserPackages() {
        // The Runnable is invoked directly, so the package scan runs synchronously on the caller's
        // thread, including inside the constructor.
        new Runnable() {
            @Override
            public void run() {
                PackageManager pm = MainApplication.getAppContext().getPackageManager();
                // Activities that can VIEW an http address are counted as browsers. A package may
                // appear more than once, which contains() tolerates.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://www.google.com"));
                List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
                for (ResolveInfo info : infos) {
                    SearchHistoryManager.this.browserPackages.add(info.activityInfo.packageName);
                }

                // These fixed names are appended whether or not the packages are installed.
                SearchHistoryManager.this.browserPackages.add("com.sec.android.app.sbrowser");
                SearchHistoryManager.this.browserPackages.add("com.google.android.googlequicksearchbox");
                SearchHistoryManager.this.browserPackages.add("com.baidu.searchbox_samsung");
            }
        }.run();
    }

    public final boolean isBrowserPackage(String packageName) {
        return this.browserPackages.contains(packageName);
    }

    public final View getHistoryView() {
        // Built once and then cached, so the adapter and its EventBus observers are also created
        // only once.
        if(this.historyView==null) {
            this.historyView = (RelativeLayout) View.inflate(this.context, ResourceIds.LayoutIds.websearch_history, null);

            SearchSuggestionAdapter adapter = new SearchSuggestionAdapter();

            ListView results = new ListView(MainApplication.getAppContext());
            results.setDivider(null);
            results.setOverScrollMode(View.OVER_SCROLL_NEVER);
            results.setVerticalScrollBarEnabled(false);
            results.setAdapter(adapter);
            this.historyView.addView(results, 0);

            // The cast holds because addView on a RelativeLayout gives the child
            // RelativeLayout.LayoutParams. That same object, with margins added, is then set on
            // the history view.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) results.getLayoutParams();
            Resources resources = MainApplication.getAppContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // The top margin is 12dp rounded and the right margin 35dp truncated; the bottom is 3
            // raw pixels. At density 2.0 that gives 24 and 70 pixels.
            int top=(int)(dm.density * 12.0f + 0.5f);
            int right=(int)(dm.density * 35.0f);
            layoutParams.setMargins(0, top, right, 3);
            this.historyView.setLayoutParams(layoutParams);
        }
        return this.historyView;
    }

    public final void show() {
        searchEditText.setVisibility(View.VISIBLE);
        currentText = EmoticonKeyboardService.getInstance().inputLogic.textInput.getCurrentText();

        // The state must be VISIBLE before SEARCH_HISTORY_CHANGED is posted below, because the
        // adapter ignores events in any other state.
        state = SearchHistoryManager.SearchState.VISIBLE;

        ScreenResult result = new ScreenResult();
        result.put("CustomSearchEditText", searchEditText);
        EventBus.post("hs.keyboard.startInputInside", result);

        searchEditText.setTextIsSelectable(true);
        searchEditText.setText("");
        // SearchEditorActionListener reacts to this search action when the IME search key is
        // pressed.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.requestFocus();

        EventBus.post("SEARCH_HISTORY_CHANGED");
    }

    /**
     * Off unless the remote setting stored under the resource-provided key is true.
     */
    public static boolean isEnabled() {
        return RemoteSettings.getInstance().getBooleanOr(
                MainApplication.getAppContext().getString(ResourceIds.StringResources.key_web_search_switch),
                false);
    }
}
