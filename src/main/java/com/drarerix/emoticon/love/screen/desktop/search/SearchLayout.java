package com.drarerix.emoticon.love.screen.desktop.search;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ActionUtils;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SearchAdapter;
import com.drarerix.emoticon.love.screen.SearchEngine;
import com.drarerix.emoticon.love.screen.SearchEngines;
import com.drarerix.emoticon.love.screen.SearchHistoryDao;
import com.drarerix.emoticon.love.screen.SearchPrefs;
import com.drarerix.emoticon.love.screen.SearchTouchListener;

/**
 * The search panel that SearchLayoutContainer shows over the desktop: the input on its panel, the
 * list for an empty query (history, trending words, themes, games: suggestionsView) and the list
 * for a typed one (web suggestions, matching apps and contacts: resultsView). A submitted query is kept in
 * the history and opens the selected engine's results in the web view.
 */
public class SearchLayout extends FrameLayout implements TextWatcher, TextView.OnEditorActionListener,
        SearchAdapter.OnSearchActionListener {

    public enum LayoutState {
        /** Just opened: the empty-query list. */
        INITIAL,
        /** A query is typed: suggestions and apps. */
        TYPING,
        /** The engine's results show in the web view. */
        RESULTS,
        HIDE
    }

    /** Typing settles this long before the lists ask for the new query. */
    private static final long QUERY_DELAY = 150;

    public String searchingString;
    public boolean immediatelyAfterAnim;
    public boolean fromTop;
    public LayoutState state = LayoutState.HIDE;
    public PrefsManager prefs;
    public View contentView;
    public View panel;
    public View header;
    public View footer;
    public View overlay;
    public View guideAnchor;
    public EditText searchInput;
    public HintView hintView;
    public boolean hintShown;
    public SearchRecyclerView suggestionsView;
    public SearchRecyclerView resultsView;
    public WebView webView;
    public QueryTask pendingTask;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.search_content);
        panel = findViewById(R.id.search_panel);
        header = findViewById(R.id.search_header);
        footer = findViewById(R.id.search_footer);
        overlay = findViewById(R.id.search_overlay);
        guideAnchor = findViewById(R.id.search_guide_anchor);
        searchInput = (EditText) findViewById(R.id.search_input);
        hintView = (HintView) findViewById(R.id.search_hint);
        suggestionsView = (SearchRecyclerView) findViewById(R.id.search_suggestions);
        resultsView = (SearchRecyclerView) findViewById(R.id.search_results);
        webView = (WebView) findViewById(R.id.search_web);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The engine's own search box and banners are taken off its result page.
                String[] ids = SearchEngines.getSelectedEngine().getHideDomIds();
                if (ids != null && ids.length > 0) {
                    view.loadUrl(SearchPrefs.buildHideDomsScript(ids));
                }
            }
        });
        webView.setOnTouchListener(new SearchTouchListener(this));
        suggestionsView.setOnSearchItemClickListener(this);
        resultsView.setOnSearchItemClickListener(this);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(this);
        findViewById(R.id.search_clear).setOnClickListener(v -> searchInput.setText(""));
        suggestionsView.reloadAll();
    }

    /** While the panel shows, the status bar takes dark icons over it. */
    public void setStatusBarStatus(boolean shown) {
        if (getContext() instanceof Activity) {
            View decor = ((Activity) getContext()).getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(shown ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showKeyboard() {
        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /** The panel takes no back key of its own: back closes it, from the lists and the results alike. */
    public boolean isBlocking() {
        return false;
    }

    /** Keywords slide in again the next time the panel opens. */
    public static void reset() {
        SearchAdapter.animateItems = true;
    }

    /** Keeps the query in the history and opens the selected engine's result page. */
    public void search(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        SearchHistoryDao.addHistory(query);
        SearchEngine engine = SearchEngines.getSelectedEngine();
        String url = engine.getSearchUrl() + Uri.encode(query);
        AnalyticsLogger.logEvent("Search_Query", new String[]{"Engine", engine.getName()});
        hideKeyboard();
        state = LayoutState.RESULTS;
        suggestionsView.setVisibility(GONE);
        resultsView.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
        String query = s.toString().trim();
        webView.setVisibility(INVISIBLE);
        if (query.isEmpty()) {
            if (state != LayoutState.HIDE) {
                state = LayoutState.INITIAL;
            }
            resultsView.setVisibility(GONE);
            resultsView.adapter.clearAll();
            suggestionsView.setVisibility(VISIBLE);
            suggestionsView.reloadAll();
        } else {
            state = LayoutState.TYPING;
            hintView.setText(getContext().getString(R.string.search_with_engine,
                    SearchEngines.getSelectedEngine().getName()));
            hintView.setVisibility(VISIBLE);
            hintShown = true;
            suggestionsView.setVisibility(GONE);
            resultsView.setVisibility(VISIBLE);
            pendingTask = new QueryTask(query);
            handler.postDelayed(pendingTask, QUERY_DELAY);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The Enter key comes here on its down and on its up: it searches once, on its down.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                String query = searchInput.getText().toString().trim();
                // An empty input searches the trending word shown as its hint.
                search(query.isEmpty() ? searchingString : query);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onKeywordClicked(String value) {
        search(value);
    }

    @Override
    public void onHotWordClicked(String keyword) {
        search(keyword);
    }

    @Override
    public void onTagClicked(String keyword, int position) {
        AnalyticsLogger.logEvent("Search_TrendingWords_Clicked", new String[]{"Position", String.valueOf(position)});
        search(keyword);
    }

    @Override
    public void onItemLongClicked(String item) {
        searchInput.setText(item);
        searchInput.setSelection(searchInput.length());
    }

    @Override
    public void onTitleClick(String item) {
        search(item);
    }

    /** A contact row (section 70) was tapped: its contact opens. */
    @Override
    public void onDurationUpdated(long time) {
        ActionUtils.openContact(getContext(), time);
    }

    /** The trending header's refresh icon: the next six trending words. */
    @Override
    public void onVoiceSearch() {
        suggestionsView.setTrendingWordIndex(suggestionsView.trendingOffset + 6);
        suggestionsView.loadTrendingWords();
    }

    @Override
    public void onClearHistory() {
        suggestionsView.removeItem(10);
    }

    /** The contacts section (70) shows no More action. */
    @Override
    public void onMoreClicked() {
    }

    /** Hands the settled query to the typed-query list, unless typing went on. */
    public final class QueryTask implements Runnable {
        private final String query;
        private boolean cancelled;

        QueryTask(String query) {
            this.query = query;
        }

        public void cancel() {
            cancelled = true;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!cancelled) {
                resultsView.setSearchString(query);
            }
        }
    }

    /** The line under the input that names the engine a query goes to; cleared when the panel closes. */
    public static class HintView extends TextView {
        public HintView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void clear() {
            setText("");
        }
    }

    /** Receives the link that a touch on the result page hit (requestFocusNodeHref). */
    public static class HrefHandler extends Handler {
        private final SearchLayout layout;

        public HrefHandler(SearchLayout layout) {
            super(Looper.getMainLooper());
            this.layout = layout;
        }

        @Override
        public void handleMessage(Message msg) {
            String url = msg.getData().getString("url");
            if (!TextUtils.isEmpty(url) && layout.state == LayoutState.RESULTS) {
                AnalyticsLogger.logEvent("Search_Result_Clicked", new String[]{"Engine",
                        SearchEngines.getSelectedEngine().getName()});
            }
        }
    }
}
