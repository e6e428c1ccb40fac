/*
 * Builds and drives the keyboard's web-search panel, a frame holding the shared search-result bar
 * and search-input bar, with the panel view laid out below it. A small integer state picks which
 * of them is visible. The constructor registers event-bus listeners and wires up the shared views,
 * getView assembles the layout, and onShow and onHide attach and detach the suggestion strip.
 * Finished or failed query events reach queryResultListener, which refills the history bar and
 * moves to state 2, while showStripListener, the history close button and onStateChanged drop back
 * to state 0. onReset unregisters the listeners.
 */
package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tormerio.inputmethod.framework.InputView;
import com.tormerio.inputmethod.suggestions.CustomSearchEditText;
import com.tormerio.inputmethod.suggestions.SuggestionStripView;

import java.util.ArrayList;
import java.util.List;

public class SearchPanelView extends Panel implements SuggestionStripView.StripViewStateListener {

    private LinearLayout resultLayout;
    /**
     * Taken from SearchHistoryManager.getHistoryView and made visible only in state 3.
     */
    private ViewGroup historyView;

    /**
     * Both shared bars are stacked in this frame with MATCH_PARENT, so only visibility decides
     * which one shows.
     */
    private FrameLayout contentFrame;
    private View inputLayout;
    private SuggestionStripView stripView;

    private RelativeLayout rootLayout;

    /**
     * Display state: 0 leaves every search view hidden, 1 shows the suggestion strip, 2 shows the
     * result bar, and 3 shows the input bar with history; any other value leaves everything
     * hidden.
     */
    private int panelState = 0;

    /**
     * Registered for both the finished and failed events, so it tells them apart by comparing its
     * first argument with the failed-event name.
     */
    private ResultListener queryResultListener = new ResultListener() {
        @Override
        public final void onResult(String queryResultType, ScreenResult screenResult) {
            // Acts only while the search is in the CLOSED (results) state; a failure or an empty
            // history falls back to state 0.
            if (SearchHistoryManager.SearchState.CLOSED == SearchHistoryManager.state) {
                if (SearchHistoryManager.getInstance().history.size() > 0 && !"SUGGESTION_QUERIES_HAS_FAILED".equals(queryResultType)) {
                    setPanelState(2);
                    SearchHistoryManager manager = SearchHistoryManager.getInstance();
                    // Scrolls back to the start so the refilled bar shows its first item.
                    manager.scrollView.setScrollX(0);
                    // Works on a copy of the history list; the inner size check repeats the outer
                    // one.
                    List<String> historyQueries = new ArrayList<>(SearchHistoryManager.getInstance().history);
                    if (historyQueries.size() > 0) {
                        manager.historyContainer.removeAllViews();
                        // Every query but the last is followed by a grey divider; the last is
                        // added after the loop so no divider trails it. With three queries the bar
                        // holds item, divider, item, divider, item.
                        for (int i = 0; i < historyQueries.size() - 1; ++i) {
                            String query = historyQueries.get(i);
                            SearchHistoryItemView textView = new SearchHistoryItemView(MainApplication.getAppContext(), query, (byte) 0);
                            manager.historyContainer.addView(textView);

                            Resources resources = MainApplication.getAppContext().getResources();
                            // Converts dp to pixels by adding 0.5 and truncating: at density 3.0
                            // the divider is 70*3/3+0.5 = 70.5, so 70 px tall, with margins of
                            // 10*3+0.5 = 30.5, so 30 px on each side.
                            float scale = resources.getDisplayMetrics().density;
                            View line = new View(MainApplication.getAppContext());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(2,
                                    (int) (70 * scale / 3 + 0.5f));
                            layoutParams.setMargins((int) (10 * scale + 0.5f), 0, (int) (10 * scale + 0.5f), 0);
                            line.setLayoutParams(layoutParams);
                            line.setBackgroundColor(Color.rgb(202, 207, 207));
                            manager.historyContainer.addView(line);

                        }
                        SearchHistoryItemView textView = new SearchHistoryItemView(MainApplication.getAppContext(), historyQueries.get(historyQueries.size() - 1), (byte) 0);
                        manager.historyContainer.addView(textView);
                    }
                } else {
                    setPanelState(0);
                }
            }
        }
    };

    /**
     * Any show-strip event drops the panel back to state 0, whatever its argument.
     */
    private ResultListener showStripListener = new ResultListener() {
        @Override
        public final void onResult(String s, ScreenResult screenResult) {
            SearchPanelView.this.setPanelState(0);
        }
    };

    public SearchPanelView() {

        // Each of these registrations is undone in onReset.
        EventBus.addObserver("SUGGESTION_QUERIES_HAS_BEEN_FINISHED", queryResultListener);
        EventBus.addObserver("SUGGESTION_QUERIES_HAS_FAILED", queryResultListener);
        EventBus.addObserver("SHOW_CONTROL_PANEL_STRIP_VIEW", showStripListener);

        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);


        contentFrame = new FrameLayout(context);
        // This id lets getView place the panel view BELOW the frame.
        contentFrame.setId(R.id.keyboard_panel_bar);

        // Lazily inflate the shared search result bar
        SearchHistoryManager resultManager = SearchHistoryManager.getInstance();
        if (resultManager.suggestionContainer == null) {
            resultManager.suggestionContainer = (LinearLayout) View.inflate(resultManager.context, R.layout.layout_webserch_google_result, null);
            resultManager.suggestionContainer.setMinimumHeight(ResourceUtils.getSuggestionBarHeight(MainApplication.getAppContext().getResources()));
            resultManager.scrollView = (HorizontalScrollView) resultManager.suggestionContainer.findViewById(R.id.web_search_result_scroll_view);
            resultManager.historyContainer = (LinearLayout) resultManager.suggestionContainer.findViewById(R.id.web_search_result);
        }
        // The bars live on the SearchHistoryManager singleton, so every SearchPanelView instance
        // reuses the same view objects.
        resultLayout = resultManager.suggestionContainer;
        historyView = (ViewGroup) SearchHistoryManager.getInstance().getHistoryView();
        // Lazily inflate the shared search input bar
        SearchHistoryManager inputManager = SearchHistoryManager.getInstance();
        if (inputManager.container == null) {
            inputManager.container = (LinearLayout) View.inflate(inputManager.context, R.layout.layout_websearch_input_view, null);
            inputManager.searchEditText = (CustomSearchEditText) inputManager.container.findViewById(R.id.web_search_input_view);
            inputManager.searchEditText.addTextChangedListener(new SearchTextWatcher(inputManager));
            inputManager.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(inputManager));
            inputManager.container.findViewById(R.id.web_search_icon).setOnClickListener(new SearchIconClickListener(inputManager));
        }
        inputLayout = inputManager.container;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // A view can have only one parent, and Android throws when adding one that already has a
        // parent, so the shared bars are detached from any earlier panel first.
        if (resultLayout.getParent() != null) {
            ((ViewGroup) resultLayout.getParent()).removeView(resultLayout);
        }
        contentFrame.addView(resultLayout, layoutParams);

        if (inputLayout.getParent() != null) {
            ((ViewGroup) inputLayout.getParent()).removeView(inputLayout);
        }
        contentFrame.addView(inputLayout, layoutParams);

        // Closing the history returns to state 0, which hides the history, input and result views.
        LinearLayout historyCloseButton = (LinearLayout) historyView.findViewById(R.id.search_history_close);
        historyCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelState(0);
            }
        });

    }

    @Override
    public final View getView(){

        // Cleared first, so that repeated calls do not try to add contentFrame again while it
        // still has a parent.
        rootLayout.removeAllViews();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(contentFrame, layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.keyboard_panel_bar);
        rootLayout.addView(getPanelView(),layoutParams1);

        // The layout is installed through setContentView rather than returned; callers of this
        // override get null.
        this.setContentView(rootLayout);

        return null;
    }

    @Override
    public void onReset() {
        super.onReset();
        // The manager resets a panel when it releases it; unregistering lets it go and stops it
        // from reacting to later search events.
        EventBus.removeObserver(queryResultListener);
        EventBus.removeObserver(showStripListener);
    }

    @Override
    public final boolean onShow(int height) {
        KeyboardInfo keyboardInfo = KeyboardProvider.getInstance().getCurrentKeyboard();
        // Only a current keyboard whose layout type is 9 triggers a refresh of the service's
        // keyboard state.
        boolean useEmojiParams = keyboardInfo != null && keyboardInfo.layout.type == 9;
        if (useEmojiParams) {
            EmoticonKeyboardService emoticonKeyboardService = EmoticonKeyboardService.getInstance();
            if (emoticonKeyboardService != null) {
                emoticonKeyboardService.refreshKeyboardState();
            }
        }

        InputView contentView = (InputView) getPanelView().findViewById(R.id.input_view);
        // An input view background that is not fully transparent is replaced by color 0, which is
        // fully transparent.
        if (contentView.getBackground() != null && contentView.getBackground().getOpacity() != PixelFormat.TRANSPARENT) {
            contentView.setBackgroundColor(0);
        }
        stripView = contentView.getSuggestionStripView();
        // From here on, the strip reports opening and closing through onStateChanged.
        stripView.setOnStripViewStateChangeListener(this);

        // Set to true here and back to false in onHide, so the flag follows whether this panel is
        // showing.
        EmoticonKeyboardService.getInstance().stripVisible = true;

        setPanelState(panelState);

        return super.onShow(height);
    }

    @Override
    public final boolean onHide(int height) {
        if (stripView != null) {
            stripView = null;
        }

        EmoticonKeyboardService.getInstance().stripVisible = false;

        return super.onHide(height);
    }

    /**
     * Nothing happens when the state is unchanged. Otherwise every search view is hidden first and
     * only the new state's views are shown again, so states never leave leftovers visible.
     */
    public final void setPanelState(int state) {
        if (state != panelState) {
            hideAll();
            panelState = state;
            switch (panelState) {
                case 0: {
                }
                break;
                case 1: {
                    // stripView is null when the panel is not shown, because onHide clears it, so
                    // state 1 then only resets the search state.
                    if (stripView != null) {
                        stripView.setVisibility(View.VISIBLE);
                    }
                    // Setting IDLE makes later result events ignored by queryResultListener, since
                    // it acts only in the CLOSED state.
                    SearchHistoryManager.state = SearchHistoryManager.SearchState.IDLE;
                }
                break;
                case 2: {
                    contentFrame.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                }
                break;
                case 3: {
                    showInputView();
                }
                break;
            }
        }
    }

    private void hideAll() {
        contentFrame.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        // barView is hidden here and never made visible again by any state in this class.
        barView.setBarVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the frame, history and input bar together, then asks the shared manager to show
     * itself.
     */
    private void showInputView() {
        contentFrame.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
        SearchHistoryManager.getInstance().show();
    }

    @Override
    public final void onStateChanged(boolean isOpen) {
        // Reset to state 0 when the strip opens, when the configured value is empty, or when the
        // search is in neither the VISIBLE (input) nor the CLOSED (results) state.
        if (isOpen || TextUtils.isEmpty(RemoteConfig.getString("", new String[]{"Application", "SearchEngine", "url"})) ||
                (SearchHistoryManager.state != SearchHistoryManager.SearchState.VISIBLE && SearchHistoryManager.state != SearchHistoryManager.SearchState.CLOSED)) {
            // Does nothing if the panel is already in state 0.
            this.setPanelState(0);
        }
    }

}
