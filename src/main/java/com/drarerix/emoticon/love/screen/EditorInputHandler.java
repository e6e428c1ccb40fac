/*
 * Keeps a local copy of the editor's text and composing region and pushes changes to the editor
 * through the service's current InputConnection. commitText finalizes the composing text, moves
 * the tracked cursor, forwards the text and posts an INPUT_TEXT_COMMITTED event;
 * updateComposingText replaces the composing region, sometimes with text picked by InputRules.
 * getWordAtCursor reads up to 1024 characters on each side of the cursor to find word bounds, and
 * loadTextBeforeCursor refills the buffer. Most methods refresh inputConnection from the service
 * first, but commitText and updateComposingText use whatever connection was stored last.
 */
package com.drarerix.emoticon.love.screen;

import android.inputmethodservice.InputMethodService;
import android.util.Log;

import android.view.inputmethod.InputConnection;
import java.util.List;

public final class EditorInputHandler extends BaseInputHandler {

    private static final String logTag = EditorInputHandler.class.getSimpleName();

    /**
     * Rule lookups and shouldKeepComposing use this cached instance, while updateComposingText
     * asks InputRules.getInstance() for the isActive check.
     */
    private InputRules inputRules = InputRules.getInstance();

    /**
     * Set on the first commit so the keyboard_input event is logged once per handler; it is
     * public, so code outside the class can read or clear it.
     */
    public boolean inputReported;

    public EditorInputHandler(InputMethodService service) {
        super(service);
    }

    @Override
    public final void commitText(CharSequence text, int newCursorPosition) {
        if (!inputReported) {
            inputReported = true;
            Analytics.logEvent("keyboard_input", new String[0]);
        }
        if (SettingsHolder.getInstance().settings.suggestionsEnabled) {
            List<Object> emojis = SuggestionEngine.getInstance()
                    .getEmojis(composingText.toString());
            if (!emojis.isEmpty()) {
                emojis.get(0);
            }
        }
        textBuffer.append(text);
        // Committing replaces the composing text, so the cursor moves by the difference: composing
        // "he" committed as "hello" moves it by 3. This must run before composingText is cleared
        // below.
        cursorPos += text.length() - composingText.length();
        lastCursorPos = cursorPos;
        composingText.setLength(0);
        dirty = false;
        // With no connection the local buffer and cursor still change, but the editor gets
        // nothing.
        if (inputConnection != null) {
            inputConnection.commitText(text, newCursorPosition);
        }
        /**
         * 发event告知外界，输入文本回调事件
         */
        ScreenResult screenResult = new ScreenResult();
        // Listeners get the handler's full text after this commit, not just the committed piece.
        screenResult.put("text", getFullText().toString());
        EventBus.post("hs.inputmethod.framework.api.INPUT_TEXT_COMMITTED", screenResult);

        final CharSequence selected = getSelectedText();
        // The selected text goes to the log tag on the "normal" executor, and only when logging is
        // on and the editor reports a selection.
        if (LogManager.isEnabled() && selected != null) {
            ExecutorPool.getExecutor("normal").execute(new Runnable() {
                @Override
                public void run() {
                    LogManager.getInstance().tag = selected.toString();
                }
            });
        }
    }

    @Override
    public final CandidateResult onComposing(KeyInput keyInput, int keyCode) {
        inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection == null) {
            return CandidateResult.EMPTY;
        }
        // Candidates are looked up over the buffered text followed by the composing text.
        return CandidateLookup.find(textBuffer.toString() + composingText, keyInput, keyCode);
    }

    @Override
    public final SuggestionSpanRange getWordAtCursor(KeyInput keyInput) {
        inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection == null) {
            return null;
        }
        // GET_TEXT_WITH_STYLES keeps the spans that the hasSpans checks below
        // rely on.
        CharSequence beforeText = inputConnection.getTextBeforeCursor(1024, InputConnection.GET_TEXT_WITH_STYLES);
        CharSequence afterText = inputConnection.getTextAfterCursor(1024, InputConnection.GET_TEXT_WITH_STYLES);
        // Returns null only when the editor gives neither side; a single missing side is treated
        // as empty.
        if (beforeText != null || afterText != null) {
            if (beforeText == null) {
                beforeText = "";
            }
            if (afterText == null) {
                afterText = "";
            }
            int beforeIndex = beforeText.length();
            // Walks back from the cursor while isWordCodePoint accepts the code point, stepping
            // two chars over a surrogate pair, so beforeIndex ends at the word's first char.
            while (beforeIndex > 0) {
                int c = Character.codePointBefore(beforeText, beforeIndex);
                if (!isWordCodePoint(c, keyInput)) {
                    break;
                }
                beforeIndex--;
                if (Character.isSupplementaryCodePoint(c)) {
                    beforeIndex--;
                }
            }
            // afterIndex is the index of the last accepted char in afterText, so -1 means the
            // cursor sits at the word's end.
            int afterIndex = -1;
            while (afterIndex + 1 < afterText.length()) {
                int c = Character.codePointAt(afterText, afterIndex + 1);
                if (!isWordCodePoint(c, keyInput)) {
                    break;
                }
                afterIndex++;
                if (Character.isSupplementaryCodePoint(c)) {
                    afterIndex++;
                }
            }
            boolean hasComposingSpan = TextSpans
                    .hasSpans(beforeText, beforeIndex, beforeText.length())
                    || TextSpans.hasSpans(afterText, 0, afterIndex + 1);
            // Offsets are in the merged text. For before "say hel" and after "lo there", if spaces
            // are not word code points: beforeIndex 4, afterIndex 1, end 1+7+1 = 9, cursor 7,
            // range "hello".
            return new SuggestionSpanRange(
                    TextSpans.merge(beforeText, afterText),
                    beforeIndex, afterIndex + beforeText.length() + 1, beforeText.length(),
                    hasComposingSpan);
        }
        return null;
    }

    @Override
    protected final boolean loadTextBeforeCursor() {
        // The buffer is cleared first, so a failed read leaves it empty.
        textBuffer.setLength(0);
        inputConnection = inputMethodService.getCurrentInputConnection();
        CharSequence textBeforeCursor = inputConnection != null ? inputConnection.getTextBeforeCursor(1024, 0) : null;
        if (textBeforeCursor == null) {
            // -1 marks the cursor position as unknown until the next successful load.
            cursorPos = -1;
            lastCursorPos = -1;
            Log.e(logTag, "Unable to connect to the editor to retrieve text.");
            return false;
        }
        textBuffer.append(textBeforeCursor);
        return true;
    }

    @Override
    public final void updateComposingText(CharSequence newComposingText) {
        CharSequence commitText = null;
        CharSequence setComposingText = newComposingText;
        // When the length is unchanged, the text before the cursor, as long as the composing text,
        // is passed through TextTransformer and becomes the new composing text. No connection
        // gives "".
        if (newComposingText.length() == composingText.length()) {
            CharSequence textBeforeComposing = getTextBeforeComposing();
            if (textBeforeComposing != null) {
                commitText = TextTransformer.transform(inputMethodService, textBeforeComposing.toString());
            } else {
                commitText = "";
            }
        } else {
            // Rules are checked only when active. Otherwise commitText stays null and
            // newComposingText is set as is.
            if (InputRules.getInstance().isActive()) {
                int ruleId;
                CharSequence textBeforeComposing = getTextBeforeComposing();
                // The first non-Latin character handled by an active rule decides the rule,
                // otherwise the default rule applies.
                findRule:
                {
                    if (textBeforeComposing != null) {
                        InputRules rules = inputRules;
                        for (int i = 0; i < textBeforeComposing.length(); i++) {
                            char c = textBeforeComposing.charAt(i);
                            // Active rules are tried from the end of the list. The first non-Latin
                            // char in a rule's character set picks that rule and leaves the
                            // labelled block.
                            for (int j = rules.activeRuleIds.size() - 1; j >= 0; j--) {
                                ruleId = rules.activeRuleIds.get(j).intValue();
                                if (!InputRules.isSpecialCode(ruleId) && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z')
                                        && InputRules.countMatches(String.valueOf(c), rules.rulesById.get(ruleId).characters) > 0) {
                                    break findRule;
                                }
                            }
                        }
                        ruleId = rules.defaultId;
                    } else {
                        ruleId = inputRules.defaultId;
                    }
                }
                // In strict mode the composing region becomes the text before the cursor minus its
                // last char.
                if (shouldKeepComposing(ruleId)) {
                    textBeforeComposing = getTextBeforeComposing();
                    if (textBeforeComposing != null && textBeforeComposing.length() > 0) {
                        commitText = textBeforeComposing.subSequence(0,
                                textBeforeComposing.length() - 1);
                    } else {
                        commitText = "";
                    }
                }
                if (!shouldKeepComposing(ruleId)) {
                    commitText = newComposingText;
                }
            }
        }
        // Same shift as in commitText, computed before composingText is replaced.
        cursorPos += newComposingText.length() - composingText.length();
        lastCursorPos = cursorPos;
        composingText.setLength(0);
        composingText.append(newComposingText);
        if (inputConnection != null) {
            // A newCursorPosition of 1 puts the cursor just after the composing text.
            inputConnection.setComposingText(commitText != null ? commitText : setComposingText, 1);
        }
    }

    /**
     * True only in strict mode, and then only when the id is not a special code or the rules are
     * active.
     */
    private boolean shouldKeepComposing(int ruleId) {
        return (!InputRules.isSpecialCode(ruleId) || inputRules.isActive()) && inputRules.strict;
    }

    private CharSequence getTextBeforeComposing() {
        int composingLength = composingText.length();
        // Clamped to 0..1024: composing length 3 reads 3 chars, and 2000 reads 1024. Zero returns
        // null.
        int length = composingLength > 0 ? composingLength <= 1024 ? composingLength : 1024 : 0;
        if (length <= 0 || inputConnection == null) {
            return null;
        }
        return inputConnection.getTextBeforeCursor(length, 0);
    }
}
