package com.drarerix.emoticon.love.screen;

import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.tormerio.inputmethod.keyboard.MainKeyboardView;
import com.tormerio.inputmethod.language.MainDictionary;
import com.tormerio.inputmethod.language.personalization.UserHistoryDictionary;
import com.tormerio.inputmethod.suggestions.SuggestionStripView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The emoji keyboard's input method: keys compose words in the editor, separators commit them,
 * the suggestion strip offers the typed word, what the user history dictionary knows and the words
 * of the language's main dictionary, and committed words are learnt in the user history.
 */
public class EmoticonKeyboardService extends InputMethodService
        implements MainKeyboardView.KeyboardActionListener, SuggestionStripView.SuggestionClickListener {

    /** The editor text handler of the service. */
    public static final class InputLogic {
        public final EditorInputHandler textInput;

        InputLogic(EditorInputHandler textInput) {
            this.textInput = textInput;
        }
    }

    private static final int MAX_SUGGESTIONS = 10;
    private static EmoticonKeyboardService instance;
    protected static KeyboardSwitcher inputViewManager;

    public SuggestionStripView suggestionStripView;
    public InputLogic inputLogic;
    public boolean stripVisible;
    public boolean isInputViewActive;
    public boolean forceKeyboardRefresh;
    private boolean shifted;
    private String prevWord;
    private UserHistoryDictionary userHistoryDictionary;
    private MainDictionary mainDictionary;

    public static EmoticonKeyboardService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ThemeManager.getInstance();
        if (inputViewManager == null) {
            inputViewManager = new KeyboardSwitcher();
        }
        inputLogic = new InputLogic(new EditorInputHandler(this));
        userHistoryDictionary = UserHistoryDictionary.getDictionary(this, Locale.getDefault(), null, null);
        DictionaryMaintenance.scheduleDecay(this);
    }

    @Override
    public void onDestroy() {
        DictionaryMaintenance.persist();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        return inputViewManager.createInputView(this);
    }

    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        suggestionStripView = inputViewManager.inputView != null ? inputViewManager.inputView.getSuggestionStripView() : null;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        isInputViewActive = true;
        prevWord = null;
        shifted = false;
        inputLogic.textInput.startInput();
        if (suggestionStripView != null) {
            suggestionStripView.refreshDefaults();
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        inputLogic.textInput.finishComposingText();
        isInputViewActive = false;
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onKeyPressed(int code, int x, int y, boolean isRepeat) {
        KeyboardFeedback.getInstance().playKeySound(code);
        EditorInputHandler input = inputLogic.textInput;
        switch (code) {
            case Key.CODE_SHIFT:
                setShifted(!shifted);
                return;
            case Key.CODE_DELETE:
                String composing = input.getComposingText();
                if (composing.length() > 0) {
                    input.updateComposingText(composing.substring(0, composing.length() - 1));
                } else {
                    input.deleteBeforeCursor();
                }
                updateSuggestions();
                return;
            case Key.CODE_EMOJI:
                commitComposingWord();
                if (inputViewManager.inputView != null) {
                    inputViewManager.inputView.showEmojiPanel(true);
                }
                return;
            case Key.CODE_ENTER:
                commitComposingWord();
                EditorInfo info = getCurrentInputEditorInfo();
                int action = info == null ? EditorInfo.IME_ACTION_NONE : info.imeOptions & EditorInfo.IME_MASK_ACTION;
                boolean multiLine = info != null && (info.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
                InputConnection ic = getCurrentInputConnection();
                if (!multiLine && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED && ic != null) {
                    ic.performEditorAction(action);
                } else {
                    input.commitText("\n", 1);
                }
                updateSuggestions();
                return;
            default:
                if (code <= 0) {
                    return;
                }
                String text = new String(Character.toChars(code));
                if (KeyInput.DEFAULT.isWordCodePoint(code)) {
                    if (shifted) {
                        text = text.toUpperCase();
                        setShifted(false);
                    }
                    input.updateComposingText(input.getComposingText() + text);
                } else {
                    commitComposingWord();
                    input.commitText(text, 1);
                }
                updateSuggestions();
        }
    }

    private void setShifted(boolean shifted) {
        this.shifted = shifted;
        if (inputViewManager.inputView != null) {
            inputViewManager.inputView.getKeyboardView().setShifted(shifted);
        }
    }

    /** Commits text as it is, after the word being composed. */
    public void onTextCommitted(String text) {
        commitComposingWord();
        inputLogic.textInput.commitText(text, 1);
        updateSuggestions();
    }

    @Override
    public void onSuggestionClicked(int index, SuggestionResult suggestions) {
        String word = suggestions.getWord(index);
        EditorInputHandler input = inputLogic.textInput;
        input.updateComposingText(word);
        commitComposingWord();
        input.commitText(" ", 1);
        updateSuggestions();
    }

    /** Commits the composing word and learns it. */
    private void commitComposingWord() {
        EditorInputHandler input = inputLogic.textInput;
        String word = input.getComposingText();
        if (word.isEmpty()) {
            return;
        }
        input.commitText(word, 1);
        if (isSuggestionQueryAvailable()) {
            learn(word);
        }
    }

    private void learn(String word) {
        InputResult result = new InputResult(prevWord, prevWord == null);
        EditorInfo info = getCurrentInputEditorInfo();
        SessionContext session = new SessionContext(info != null ? info.packageName : null);
        UserHistoryDictionary.addToDictionary(userHistoryDictionary, result, word, false,
                (int) (System.currentTimeMillis() / 1000), session);
        prevWord = word;
    }

    /**
     * While a word is composed: that word, then the words of the user history that start with it,
     * then those of the main dictionary. Between words: the words the user history knows to follow
     * the last one.
     */
    private void updateSuggestions() {
        if (suggestionStripView == null) {
            return;
        }
        EditorInputHandler input = inputLogic.textInput;
        String word = input.getComposingText();
        String before = input.getFullText().toString();
        BoundedCandidateSet candidates = new BoundedCandidateSet(Locale.getDefault(), false);
        int type;
        if (!word.isEmpty()) {
            type = SuggestionResult.TYPE_TYPING;
            candidates.add(new SuggestionResult.Candidate(word, MAX_SUGGESTIONS + 1, 0, null, -1, -1, 0));
            int rank = MAX_SUGGESTIONS;
            for (String s : userHistoryDictionary.getSuggestions(prevWord, word, MAX_SUGGESTIONS)) {
                if (!s.equals(word)) {
                    candidates.add(new SuggestionResult.Candidate(s, rank--, 0, userHistoryDictionary, -1, -1, 0));
                }
            }
            MainDictionary main = getMainDictionary();
            for (String s : main.getSuggestions(null, word, MAX_SUGGESTIONS)) {
                if (!s.equals(word)) {
                    candidates.add(new SuggestionResult.Candidate(s, rank--, 0, main, -1, -1, 0));
                }
            }
        } else {
            type = SuggestionResult.TYPE_PREDICTION;
            if (prevWord == null) {
                suggestionStripView.refreshDefaults();
                return;
            }
            int rank = MAX_SUGGESTIONS;
            for (String s : userHistoryDictionary.getSuggestions(prevWord, "", MAX_SUGGESTIONS)) {
                candidates.add(new SuggestionResult.Candidate(s, rank--, 0, userHistoryDictionary, -1, -1, 0));
            }
            if (candidates.isEmpty()) {
                suggestionStripView.refreshDefaults();
                return;
            }
        }
        SuggestionResult result = new SuggestionResult(new ArrayList<SuggestionResult.Candidate>(candidates), !word.isEmpty(), userHistoryDictionary.isValidWord(word), true, type);
        suggestionStripView.showSuggestions("", word, before, result, false);
    }

    /** The main dictionary of the current language, read again when the language changes. */
    private MainDictionary getMainDictionary() {
        Locale locale = LocaleUtils.parseLocale(LanguageManager.getInstance().currentLanguage.subtype.getLocale());
        if (mainDictionary == null || !mainDictionary.locale.equals(locale)) {
            mainDictionary = new MainDictionary(this, locale);
        }
        return mainDictionary;
    }

    public void refreshKeyboardState() {
        if (inputViewManager != null && inputViewManager.inputView != null) {
            inputViewManager.inputView.getKeyboardView().invalidate();
        }
    }

    public void updateKeyboard() {
        KeyboardFeedback.getInstance().applySettings(SettingsHolder.getInstance().settings);
        refreshKeyboardState();
    }

    public void onLocaleChanged(Locale locale) {
        userHistoryDictionary.flushBinaryDictionaryWithGCIfHasUpdated();
        userHistoryDictionary = UserHistoryDictionary.getDictionary(this, locale, null, null);
        mainDictionary = null;
        prevWord = null;
        updateSuggestions();
    }

    /** Shows emoji on the emoji key, as the word just typed suggests it. */
    public void setLanguageKeyLabel(String emoji) {
        if (inputViewManager != null && inputViewManager.inputView != null) {
            MainKeyboardView view = inputViewManager.inputView.getKeyboardView();
            Key key = view.getKeyboard() != null ? view.getKeyboard().getKey(Key.CODE_EMOJI) : null;
            if (key != null) {
                key.text = emoji;
                view.refreshKey(key);
            }
        }
    }

    /** Whether the editor takes suggestions: not a password or a field that asks for none. */
    public boolean isSuggestionQueryAvailable() {
        EditorInfo info = getCurrentInputEditorInfo();
        if (info == null) {
            return false;
        }
        int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        boolean password = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        return !password && (info.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0;
    }
}
