/*
 * Drives the app drawer's search header: a search field, a clear button and a theme or wallpaper
 * picture icon. Text edits reach afterTextChanged through TextWatcherAdapter, which starts or
 * cancels asynchronous searches on resultsAdapter and reports to the inherited callback.
 * searchClosed tracks whether search is open; openSearch and hideSearch switch it along with the
 * keyboard, the clear button and the callback's start and finish events. onInitialize must create
 * resultsAdapter before any text change or hide, and the header removes its text watcher when
 * "launcher.destroy" is delivered.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.desktop.ExtendedEditText;

import java.io.File;

public final class SearchHeader extends AllAppsViewController implements View.OnClickListener, View.OnFocusChangeListener,
        TextView.OnEditorActionListener, ResultListener, TextChangeListener {
    final Context context;
    final InputMethodManager inputMethodManager;
    String currentWallpaper;
    String currentTheme;
    View contentView;
    ExtendedEditText searchInput;
    View searchBar;
    /**
     * Moves focus to the content view after dismissal, so the search field stops holding focus.
     */
    Runnable focusFallback = new Runnable() {
        @Override
        public final void run() {
            contentView.requestFocus();
        }
    };
    private View rootView;
    private ImageView themeIcon;
    private ImageView clearButton;
    private ViewGroup parentGroup;
    private TextWatcherAdapter searchTextWatcher;
    private AppSearchBase resultsAdapter;
    /**
     * Starts true: search counts as closed until the field gains focus.
     */
    private boolean searchClosed = true;
    private boolean themeEnabled = true;

    public SearchHeader(Context context, ViewGroup parentView, View contentView) {
        this.context = context;
        this.inputMethodManager =
                (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        this.parentGroup = parentView;
        this.contentView = contentView;
    }

    /**
     * Opens the customize screen on wallpaper tab 1. The item name is passed only when it is
     * non-empty; otherwise the analytics Type falls back to currentTheme, which the icon click
     * handler sets before calling here.
     */
    final void openWallpaperPicker(String type, String itemName) {
        Intent intent = CustomizeActivity.createIntent(context, type, 1, true);
        intent.putExtra("wallpaper_tab", 1);
        if (!TextUtils.isEmpty(itemName)) {
            intent.putExtra("wallpaper_tab_item_name", itemName);
        }
        context.startActivity(intent);
        AnalyticsLogger.logEvent("Wallpaper_AppDrawerPic_Clicked", new String[]{"Type", TextUtils.isEmpty(itemName) ? this.currentTheme : itemName});
    }

    @Override
    public final View createView(ViewGroup parentView) {
        this.rootView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.eb, parentView, false);
        this.themeIcon = this.rootView.findViewById(R.id.a6v);
        // Read on each createView and defaulting to true; when it is false the icon is hidden and
        // onShow loads no picture, though the click listener is still attached.
        themeEnabled = RemoteConfig.getBoolean(true, new String[]{"Application", "AppDrawerThemeEnabled"});
        if (!themeEnabled) {
            themeIcon.setVisibility(View.GONE);
        }
        themeIcon.setOnClickListener(new ThemeIconClickListener(this));
        clearButton = this.rootView.findViewById(R.id.a6y);
        clearButton.setOnClickListener(this);
        this.searchBar = this.rootView.findViewById(R.id.a6w);
        searchInput = searchBar.findViewById(R.id.a6x);
        Typeface typeface = FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_REGULAR);
        searchInput.setTypeface(typeface);
        searchInput.setOnEditorActionListener(this);
        searchInput.setOnFocusChangeListener(this);
        // Back closes the search only when the trimmed text is empty or the store shows no
        // results; returning true consumes the key, and false lets the field handle it as usual.
        searchInput.setOnBackKeyListener(new ExtendedEditText.OnBackKeyListener() {
            @Override
            public final boolean onBackKey() {
                String filteredText = FeatureFlags3.trim(searchInput.getEditableText().toString());
                boolean ret = filteredText.isEmpty() || store.isShowingEmpty();
                if (ret) {
                    hideSearch(true, focusFallback);
                    Launcher.onSearchDismissed(context);
                }
                return ret;
            }
        });
        this.searchTextWatcher = new TextWatcherAdapter(this);
        searchInput.addTextChangedListener(searchTextWatcher);
        // Paired with removeObserver in onResult, which runs when the launcher is destroyed.
        EventBus.addObserver("launcher.destroy", this);
        return this.rootView;
    }

    @Override
    public final void onShow() {
        if (themeEnabled) {
            String name;
            String picName = AppDrawerEntranceHelper.pickEntrancePic();
            if (TextUtils.isEmpty(picName)) {
                int resId = AppDrawerEntranceHelper.pickRandomTheme();
                themeIcon.setImageResource(resId);
                name = AppDrawerEntranceHelper.getThemeName();
            } else {
                ThemeImageHelper.getInstance();
                File file = ThemeImageHelper.getImageFile(picName);
                if (!file.exists()) {
                    return;
                }
                ImageRequestManager glideRequests = (ImageRequestManager) ImageLoader.with(this.context);
                glideRequests.load(file).centerCrop().into(themeIcon);
                name = AppDrawerEntranceHelper.getLastPicName();
                if (name.startsWith("live_")) {
                    name = name.substring("live_".length());
                } else if (name.startsWith("3d_")) {
                    name = name.substring("3d_".length());
                }
            }
            if (!TextUtils.isEmpty(name)) {
                if (name.startsWith("com.") || name.equals("default")) {
                    AnalyticsLogger.logEvent("Theme_AppDrawerPic_Showed");
                } else {
                    AnalyticsLogger.logEvent("Wallpaper_AppDrawerPic_Showed", new String[]{"Type", name});
                }
            }
        }
    }

    @Override
    public final void release() {
        this.searchInput.requestFocus();
        this.openSearch();
    }

    @Override
    public final boolean hasItems() {
        return this.searchInput.isFocused();
    }

    @Override
    protected final void onInitialize() {
        // Builds the searcher from the store's current items; every text event and hideSearch uses
        // it, so this must run before them.
        this.resultsAdapter = new AppSearcher(this.store.buildItems());
    }

    @Override
    public final void onHide() {
        // Hides without a focus runnable; hideSearch still moves focus to the content view at its
        // end.
        this.hideSearch(false, null);
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        if ((view == this.searchInput) && focused) {
            this.openSearch();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == clearButton) {
            // An empty field means the tap dismisses search. Otherwise it clears the text, which
            // calls afterTextChanged with empty text and cancels the pending search.
            if (this.searchInput.length() == 0) {
                AnalyticsLogger.logEvent("AppDrawer_Search_Delete_IconClicked", new String[]{"type", "Dismiss_Search"});
                hideSearch(true, focusFallback);
                Launcher.onSearchDismissed(this.context);
            } else {
                AnalyticsLogger.logEvent("AppDrawer_Search_Delete_IconClicked", new String[]{"type", "Clear_Text"});
                searchInput.setText("");
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // Trimming makes whitespace-only input count as empty.
        text = FeatureFlags3.trim(text);
        if (text.isEmpty()) {
            // Cancels pending searches. While the search is still open, the callback hears that a
            // new search starts, so the drawer drops its results.
            this.resultsAdapter.cancelPending(true);
            if (!this.searchClosed) {
                this.callback.onLoadStarted();
            }
        } else {
            // Pending work is cancelled, with false rather than the true used on the empty path,
            // before each new query starts.
            this.resultsAdapter.cancelPending(false);
            this.resultsAdapter.searchAsync(text, this.callback);
        }
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (actionId) {
            // All three actions only hide the keyboard and consume the event; any other action
            // returns false, so the field's default handling runs.
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_DONE:
                this.inputMethodManager.hideSoftInputFromWindow(this.parentGroup.getWindowToken(), 0);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean isAtTop() {
        // True exactly while search is open.
        return !this.searchClosed;
    }

    /**
     * Calling onLoadStarted here clears results left from any earlier search before this one
     * begins.
     */
    private void openSearch() {
        this.searchClosed = false;
        this.searchInput.requestFocus();
        this.inputMethodManager.showSoftInput(this.searchInput, InputMethodManager.SHOW_IMPLICIT);
        this.setClearVisible(true);
        this.callback.onLoadStarted();
    }

    @Override
    public final void refresh() {
        hideSearch(true, focusFallback);
    }

    /**
     * Both branches clear the text only when there is some, which avoids an extra empty-text
     * event. With true the runnable runs before the clear button is hidden; with false it runs
     * after. Both then hide the keyboard and move focus to the content view.
     */
    final void hideSearch(boolean focusInput, Runnable runnable) {
        // Set before the text is cleared, so afterTextChanged for the emptied text does not call
        // onLoadStarted again.
        this.searchClosed = true;
        this.resultsAdapter.cancelPending(true);
        boolean hasText = this.searchInput.getText().toString().length() > 0;
        if (focusInput) {
            if (hasText) {
                this.searchInput.setText("");
            }

            this.callback.onLoadFinished();
            if (runnable != null) {
                runnable.run();
            }

            this.setClearVisible(false);
        } else {
            if (hasText) {
                this.searchInput.setText("");
            }

            this.callback.onLoadFinished();
            this.clearButton.setVisibility(View.INVISIBLE);
            if (runnable != null) {
                runnable.run();
            }
        }

        this.inputMethodManager.hideSoftInputFromWindow(this.parentGroup.getWindowToken(), 0);
        this.contentView.requestFocus();
    }

    private void setClearVisible(boolean visible) {
        if (!visible) {
            this.clearButton.setVisibility(View.INVISIBLE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onResult(String topic, ScreenResult result) {
        // The null check covers the case where createView never ran. Setting the watcher's
        // listener to null stops it from calling this header after the watcher is removed.
        if (TextUtils.equals(topic, "launcher.destroy") && searchInput != null) {
            searchInput.removeTextChangedListener(searchTextWatcher);
            searchTextWatcher.listener = null;
            EventBus.removeObserver(this);
        }
    }
}
