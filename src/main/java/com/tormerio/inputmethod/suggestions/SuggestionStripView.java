/*
 * Suggestion bar of the keyboard. The constructor inflates the strip layout and pre-builds 80 word
 * views, which SuggestionsController uses to render a SuggestionResult into suggestionsStrip.
 * showSuggestions returns early unless the input view is active, words are allowed and the
 * dictionary is ready. It can then expand or prepend candidates through SuggestionEngine and
 * append a closing-bracket candidate before rendering. Event bus observers show defaults, hide
 * words, close search and restyle the background; they are added on construction and attach and
 * removed on detach. Clicks turn a view's Integer tag into an index into currentSuggestions, and
 * touches track the pressed view's bounds to dismiss previews.
 */
package com.tormerio.inputmethod.suggestions;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormerio.inputmethod.language.Dictionary;
import com.tormerio.inputmethod.view.KBImageView;
import com.drarerix.emoticon.love.screen.DisplayUtils;
import com.drarerix.emoticon.love.screen.EmoticonKeyboardService;
import com.drarerix.emoticon.love.screen.EmptyDrawable;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.KeyboardSettings;
import com.drarerix.emoticon.love.screen.KeyboardTheme;
import com.drarerix.emoticon.love.screen.LanguageManager;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.ScreenUtils;
import com.drarerix.emoticon.love.screen.SearchHistoryManager;
import com.drarerix.emoticon.love.screen.SettingsHolder;
import com.drarerix.emoticon.love.screen.StringUtils;
import com.drarerix.emoticon.love.screen.SuggestionEngine;
import com.drarerix.emoticon.love.screen.SuggestionResult;
import com.drarerix.emoticon.love.screen.SuggestionsController;
import com.drarerix.emoticon.love.screen.ThemeManager;
import com.drarerix.emoticon.love.screen.ViewInvalidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SuggestionStripView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Receives the clicked index together with the result list that index points into.
     */
    public interface SuggestionClickListener {
        void onSuggestionClicked(int index, SuggestionResult suggestions);
    }

    /**
     * Gets true after suggestions are rendered and false when they are cleared or blocked.
     */
    public interface StripViewStateListener {
        void onStateChanged(boolean isVisible);
    }

    // Brackets
    public static final String[] openBrackets = new String[] {
            "(", "[", "{", "<", "\""
    };

    /**
     * Paired by index with openBrackets. The quote appears in both lists, so it is balanced by
     * parity instead of by comparing counts.
     */
    public static final String[] closeBrackets = new String[] {
            ")", "]", "}", ">", "\""
    };

    /**
     * onClick calls this directly, so it must be set before a suggestion can be clicked.
     */
    public SuggestionClickListener suggestionClickListener;

    private final ViewGroup suggestionsLayout;
    private final KBImageView backgroundView;
    public final ViewGroup suggestionsStrip;
    public final SuggestionsController suggestionsController;
    private final VisibilityToggler visibilityToggler;

    /**
     * Holds the result last rendered, after expansion and any bracket candidate; onClick indexes
     * into it.
     */
    public SuggestionResult currentSuggestions = SuggestionResult.EMPTY;
    /**
     * Bounds, in parent coordinates, of the word last pressed down; ACTION_UP is tested against
     * them.
     */
    private Rect touchBounds = new Rect();

    /**
     * showDefaultSuggestions loops over this array without a null check, so it must be set before
     * defaults are shown through an event.
     */
    private String[] defaultSuggestions;
    /**
     * When false, showSuggestions refuses to render and clearing the strip falls back to the
     * defaults.
     */
    public boolean shouldShowSuggestions = true;

    public StripViewStateListener onStripViewStateChangeListener;
    private LinearLayout gifSuggestionsLayout;

    private ResultListener inputEventListener = new ResultListener() {

        @Override
        public void onResult(String event, ScreenResult result) {
            switch (event) {
                // A search action brings the layout back, asks the keyboard to finish inside input
                // and marks search history as closed.
                case "SEARCH_ACTION_HAPPENED":
                    suggestionsLayout.setVisibility(VISIBLE);
                    EventBus.post("hs.keyboard.finishInputInside");
                    SearchHistoryManager.state = SearchHistoryManager.SearchState.CLOSED;
                    break;

                case "ON_SHOW_DEFAULT_ENGLISH_SUGGESTION":
                    showDefaultSuggestions();
                    break;

                case "ON_HIDE_DEFAULT_SUGGESTION":
                    hideSuggestions();
                    break;

            }
        }
    };

    public void setOnStripViewStateChangeListener(StripViewStateListener listener) {
        onStripViewStateChangeListener = listener;
    }

    /**
     * Only the theme-changed event re-applies the background.
     */
    private ResultListener themeChangeListener = new ResultListener() {

        @Override
        public void onResult(String event, ScreenResult result) {
            if ("hs.inputmethod.theme.api.THEME_CHANGED".equals(event)) {
                updateBackground();
            }
        }
    };

    public SuggestionStripView(Context context) {
        this(context, null);
    }

    public SuggestionStripView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.suggestionStripViewStyle);
    }

    public SuggestionStripView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);

        // The layout is inflated straight into this view, so the lookups below search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.suggestions_strip, this);

        suggestionsLayout = (ViewGroup) findViewById(R.id.layout_suggestions_strip);
        backgroundView = (KBImageView) findViewById(R.id.tiledBackgroundView);

        suggestionsStrip = (ViewGroup) findViewById(R.id.suggestions_strip);

        gifSuggestionsLayout = (LinearLayout) findViewById(R.id.suggestions_for_gif_suggestion);

        // The toggler covers both this strip and the inner suggestions layout.
        visibilityToggler = new VisibilityToggler(this, suggestionsLayout);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuggestionStripView, defStyle,
                R.style.SuggestionWord);

        // With no current theme, these zeros give the word views no shadow.
        float hintTextShadowRadius = 0.0f;
        float hintTextShadowDx = 0.0f;
        float hintTextShadowDy = 0.0f;
        int hintTextShadowColor = 0;

        KeyboardTheme currentTheme = ThemeManager.getCurrentTheme();
        if (currentTheme != null) {
            // Each theme getter is passed the value from the styled attributes. The array is
            // recycled only after all four values are read.
            hintTextShadowRadius = currentTheme.getSuggestionShadowRadius(a.getFloat(R.styleable.SuggestionStripView_suggestionTextShadowRadius, 0.0f));
            hintTextShadowDx = currentTheme.getSuggestionShadowOffsetX(a.getFloat(R.styleable.SuggestionStripView_suggestionTextShadowDx, 0.0f));
            hintTextShadowDy = currentTheme.getSuggestionShadowOffsetY(a.getFloat(R.styleable.SuggestionStripView_suggestionTextShadowDy, 0.0f));
            hintTextShadowColor = currentTheme.getSuggestionShadowColor(a.getColor(R.styleable.SuggestionStripView_suggestionTextShadowColor, 0));

        }

        a.recycle();

        final ArrayList<TextView> words = new ArrayList<>();
        // These 80 views are reused by SuggestionsController and share this view's click and touch
        // listeners. Their minimum width is 8% of the screen, so a 1080-pixel screen gives (int)
        // 86.4 = 86.
        for (int i = 0; i < 80; i++) {
            final TextView word = new TextView(context, null, R.attr.suggestionWordStyle, R.style.SuggestionWord);
            word.setTextSize(TypedValue.COMPLEX_UNIT_PX, SuggestionsController.textSize.floatValue());
            word.setGravity(Gravity.CENTER_VERTICAL);
            word.setShadowLayer(hintTextShadowRadius, hintTextShadowDx, hintTextShadowDy, hintTextShadowColor);
            word.setOnClickListener(this);
            word.setOnTouchListener(this);
            word.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            word.setGravity(Gravity.CENTER);
            int minWidth = (int) (0.08 * DisplayUtils.getScreenWidth());
            word.setMinimumWidth(minWidth);
            words.add(word);
        }

        suggestionsController = new SuggestionsController(context, attrs, defStyle, words);

        // Applies the theme background once at construction; later changes come through
        // themeChangeListener.
        updateBackground();

        EventBus.addObserver("SEARCH_ACTION_HAPPENED", inputEventListener);
        EventBus.addObserver("ON_SHOW_DEFAULT_ENGLISH_SUGGESTION", inputEventListener);
        EventBus.addObserver("ON_HIDE_DEFAULT_SUGGESTION", inputEventListener);
        EventBus.addObserver("hs.inputmethod.theme.api.THEME_CHANGED", themeChangeListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again after a detach; the registry keeps one copy of each listener.
        EventBus.addObserver("SEARCH_ACTION_HAPPENED", inputEventListener);
        EventBus.addObserver("ON_SHOW_DEFAULT_ENGLISH_SUGGESTION", inputEventListener);
        EventBus.addObserver("ON_HIDE_DEFAULT_SUGGESTION", inputEventListener);
        EventBus.addObserver("hs.inputmethod.theme.api.THEME_CHANGED", themeChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A strip left behind when the input view is rebuilt no longer hears the events.
        EventBus.removeObserver(inputEventListener);
        EventBus.removeObserver(themeChangeListener);
    }

    public void setSuggestionClickListener(final SuggestionClickListener listener) {
        suggestionClickListener = listener;
    }

    /**
     * Shows the defaults again only if some were set. Then, while search history is not idle, it
     * reports the strip as hidden, which can follow a true from the render.
     */
    public void refreshDefaults() {
        if (null != defaultSuggestions && defaultSuggestions.length > 0) {
            showDefaultSuggestions();
        }
        if (null != onStripViewStateChangeListener && SearchHistoryManager.state != SearchHistoryManager.SearchState.IDLE) {
            onStripViewStateChangeListener.onStateChanged(false);
        }
    }

    /**
     * Returns without changes when ScreenUtils disallows suggestions, which leaves
     * shouldShowSuggestions as it was.
     */
    private void showDefaultSuggestions() {
        if (!ScreenUtils.isSuggestionsAllowed()) {
            return;
        }
        // Set before rendering so showSuggestions does not reject the defaults.
        shouldShowSuggestions = true;
        final ArrayList<SuggestionResult.Candidate> words = new ArrayList<>();

        for (String defaultSuggestion : defaultSuggestions) {
            // Each default word becomes a candidate with the same fixed values.
            words.add(new SuggestionResult.Candidate(defaultSuggestion, 10, 9, Dictionary.DICTIONARY_RESUMED,
                    -1, -1, 0));
        }
        final SuggestionResult suggestions = new SuggestionResult(words, false, false, true, 1);
        // Empty text means no bracket is unbalanced, so no bracket candidate is added to the
        // defaults.
        showSuggestions("", "", "", suggestions, false);
    }

    public void showSuggestions(final String prefix, final String word, final String wholeText, final
    SuggestionResult fullSuggestions, final boolean isImplicitlySelected) {
        // Returns without notifying the state listener while the input view is inactive.
        if (!EmoticonKeyboardService.getInstance().isInputViewActive) {
            return;
        }
        if (!shouldShowSuggestions || !LanguageManager.getInstance().dictionaryReady) {
            if (onStripViewStateChangeListener != null) {
                onStripViewStateChangeListener.onStateChanged(false);
            }
            return;
        }

        // Clears the old views first, so the listener hears false before the true sent after
        // rendering.
        hideSuggestions();

        KeyboardSettings settings = SettingsHolder.getInstance().settings;

        visibilityToggler.setVisible(isImplicitlySelected);

        currentSuggestions = fullSuggestions;

        if (settings.suggestionsEnabled) {
            // Results of type 10 or 9 pass through unchanged. Type 6 goes through
            // prependSuggestion with the prefix and word, and any other type goes through
            // expandSuggestions. This happens only when suggestions are enabled in settings.
            if (fullSuggestions.type != 10 && fullSuggestions.type != 9) {
                if (fullSuggestions.type == 6) {
                    currentSuggestions = SuggestionEngine.getInstance().prependSuggestion(prefix, word, fullSuggestions);
                } else {
                    currentSuggestions = SuggestionEngine.getInstance().expandSuggestions(fullSuggestions);
                }
            }
        }

        // Mutates the result in place, which may be the caller's own object when no engine call
        // replaced it.
        addMissingCloseBracket(currentSuggestions, wholeText);

        if (onStripViewStateChangeListener != null) {
            onStripViewStateChangeListener.onStateChanged(true);
        }

        if (suggestionsLayout.getVisibility() == View.GONE) {
            suggestionsLayout.setVisibility(View.VISIBLE);
        }

        suggestionsController.render(currentSuggestions, suggestionsStrip);
    }

    /**
     * An opening bracket is unbalanced when it occurs more often than its closing bracket; the
     * quote is unbalanced when its count is odd. Among the unbalanced ones, the one whose last
     * occurrence is furthest right wins. In "f(a[b", both ( at 1 and [ at 3 qualify, so ] is
     * chosen.
     */
    private static void addMissingCloseBracket(final SuggestionResult suggestions, final String wholeText) {
        final List<String> open = Arrays.asList(openBrackets);
        final List<String> close = Arrays.asList(closeBrackets);
        int targetIndex = -1;
        int index = -1;
        for (int i = 0; i < open.size(); i++) {
            if (("\"".equals(openBrackets[i]) && (StringUtils.countOccurrences(wholeText, openBrackets[i]) % 2 != 0))
                    || (StringUtils.countOccurrences(wholeText, openBrackets[i]) > StringUtils.countOccurrences(wholeText, closeBrackets[i])))
            {
                int lastOpenIndex = wholeText.lastIndexOf(openBrackets[i]);
                if (lastOpenIndex > index) {
                    index = lastOpenIndex;
                    targetIndex = i;
                }
            }
        }

        // This static mode is reset to 1 on every call, even when nothing is added. It becomes 2
        // only when a bracket candidate follows a composing result.
        SuggestionResult.wordMode = 1;
        if (index < 0) {
            // no missing close bracket
            return;
        }

        // The candidate is the chosen word plus the bracket. A composing result uses the word at
        // index 1, otherwise the first word is used, and an empty result gives the bracket alone,
        // so "bc" with "f(a[b" yields "bc]".
        String firstWord = "";
        if (suggestions.isComposing) {
            firstWord = suggestions.getWord(SuggestionResult.wordMode);
            SuggestionResult.wordMode = 2;
        } else if (!suggestions.isEmpty()) {
            firstWord = suggestions.getWord(0);
        }

        String currentSuggestion = firstWord + close.get(targetIndex);

        final SuggestionResult.Candidate candidate = new SuggestionResult.Candidate(currentSuggestion, 1, 5,
                null, -1, -1, 0);
        suggestions.addCandidate(candidate);
    }

    private void hideSuggestions() {
        clearSuggestionViews();

        if (onStripViewStateChangeListener != null) {
            onStripViewStateChangeListener.onStateChanged(false);
        }

    }

    /**
     * Removes every word view from the strip.
     */
    private void clearSuggestionViews() {
        suggestionsStrip.removeAllViews();

        // When words are turned off, the defaults are shown instead. That resets the flag to true
        // unless ScreenUtils disallows suggestions, so the nested showSuggestions does not recurse
        // back here.
        if (!shouldShowSuggestions) {
            showDefaultSuggestions();
        }
    }

    /**
     * Passing false ends up showing the default words where allowed, because hiding falls through
     * to clearSuggestionViews.
     */
    public void setShouldShowSuggestionWords(boolean shouldShow) {
        shouldShowSuggestions = shouldShow;
        if (!shouldShow) {
            hideSuggestions();
        }
    }

    /**
     * Returning true without calling super stops the default pass in which children add their text
     * to the event.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        return true;
    }

    /* package */static final class VisibilityToggler {
        private final View container;

        private final View view;

        public VisibilityToggler(final View view, final ViewGroup container) {
            this.view = view;
            this.container = container;
        }

        /**
         * The boolean is turned into 1 or 0 and applied to both the strip and its inner layout.
         */
        public void setVisible(final boolean isImplicitlySelected) {
            int visibility = isImplicitlySelected ? 1 : 0;

            ViewInvalidator.setVisibility(view, visibility);
            ViewInvalidator.setVisibility(container, visibility);
        }
    }

    /**
     * Views without an Integer tag are ignored, and indexes at or past the current result size are
     * dropped.
     */
    @Override
    public void onClick(final View view) {
        final Object tag = view.getTag();
        if (tag instanceof Integer) {
            final int index = (Integer) tag;
            // sanity check
            if (index < currentSuggestions.size()) {
                suggestionClickListener.onSuggestionClicked(index, currentSuggestions);
            }
        }
    }

    /**
     * Acts only on views other than the controller's pressed view. DOWN dismisses any preview and
     * records the view's bounds. UP outside those bounds dismisses with true: for a view spanning
     * 100 to 200, a release at local x 120 is 220 in the parent, which lies outside. Returning
     * false lets the click still be delivered.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        final boolean currentlyPressedPreview = suggestionsController.pressedView == view;
        if (!currentlyPressedPreview) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!touchBounds.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY())) {
                    suggestionsController.dismissPreview(true);
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                suggestionsController.dismissPreview(false);
                touchBounds.left = view.getLeft();
                touchBounds.top = view.getTop();
                touchBounds.right = view.getRight();
                touchBounds.bottom = view.getBottom();
            }
        }
        return false;
    }

    /**
     * Uses the theme's bar image, or an empty drawable when the theme has none. It sizes the
     * drawable and the background view to the configured strip height, with the view at full
     * parent width.
     */
    private void updateBackground() {
        Context context = MainApplication.getAppContext();
        Drawable drawable = ThemeManager.getDrawable("suggestion_bar_bg.png", EmptyDrawable.getEmptyDrawable());

        Rect padding = new Rect();
        drawable.getPadding(padding);
        int suggestionHeight = context.getResources().getDimensionPixelOffset(R.dimen.config_suggestions_strip_height);
        drawable.setBounds(0, 0, -1, suggestionHeight);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, suggestionHeight);
        backgroundView.setLayoutParams(params);
        backgroundView.setBackgroundDrawable(drawable);
    }

    /**
     * Only stores the array; nothing is displayed until refreshDefaults or a show-defaults event.
     */
    public void setDefaultSuggestionWords(final String[] suggestion) {
        defaultSuggestions = suggestion;
    }

}
