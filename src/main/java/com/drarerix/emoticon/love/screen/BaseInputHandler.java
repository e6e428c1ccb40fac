package com.drarerix.emoticon.love.screen;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * Keeps a copy of the editor's text before the cursor (textBuffer) and of the word being composed
 * (composingText), and talks to the editor through its input connection.
 */
public abstract class BaseInputHandler {
    protected final InputMethodService inputMethodService;
    protected InputConnection inputConnection;
    protected final StringBuilder textBuffer = new StringBuilder();
    protected final StringBuilder composingText = new StringBuilder();
    protected int cursorPos = -1;
    protected int lastCursorPos = -1;
    protected boolean dirty;

    public BaseInputHandler(InputMethodService service) {
        this.inputMethodService = service;
    }

    public abstract void commitText(CharSequence text, int newCursorPosition);

    public abstract CandidateResult onComposing(KeyInput keyInput, int keyCode);

    public abstract SuggestionSpanRange getWordAtCursor(KeyInput keyInput);

    protected abstract boolean loadTextBeforeCursor();

    public abstract void updateComposingText(CharSequence newComposingText);

    /** Called when an editor is bound: reads its text and forgets any composing. */
    public void startInput() {
        composingText.setLength(0);
        dirty = false;
        if (loadTextBeforeCursor()) {
            cursorPos = textBuffer.length();
            lastCursorPos = cursorPos;
        }
    }

    public String getComposingText() {
        return composingText.toString();
    }

    /** Leaves the composing word in the editor as it is. */
    public void finishComposingText() {
        if (composingText.length() > 0) {
            textBuffer.append(composingText);
            composingText.setLength(0);
            inputConnection = inputMethodService.getCurrentInputConnection();
            if (inputConnection != null) {
                inputConnection.finishComposingText();
            }
        }
    }

    /** Deletes the character before the cursor. */
    public void deleteBeforeCursor() {
        inputConnection = inputMethodService.getCurrentInputConnection();
        if (textBuffer.length() > 0) {
            int c = Character.codePointBefore(textBuffer, textBuffer.length());
            textBuffer.setLength(textBuffer.length() - Character.charCount(c));
            cursorPos = textBuffer.length();
            lastCursorPos = cursorPos;
        }
        if (inputConnection != null) {
            inputConnection.deleteSurroundingTextInCodePoints(1, 0);
        }
    }

    /** The text before the cursor, composing word included. */
    public CharSequence getFullText() {
        return new StringBuilder(textBuffer).append(composingText);
    }

    public CharSequence getSelectedText() {
        inputConnection = inputMethodService.getCurrentInputConnection();
        return inputConnection == null ? null : inputConnection.getSelectedText(0);
    }

    /** The whole text of the editor field. */
    public String getCurrentText() {
        inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection == null) {
            return getFullText().toString();
        }
        ExtractedText extracted = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
        if (extracted != null && extracted.text != null) {
            return extracted.text.toString();
        }
        CharSequence before = inputConnection.getTextBeforeCursor(1024, 0);
        CharSequence selected = inputConnection.getSelectedText(0);
        CharSequence after = inputConnection.getTextAfterCursor(1024, 0);
        return (before == null ? "" : before.toString()) + (selected == null ? "" : selected.toString())
                + (after == null ? "" : after.toString());
    }

    protected boolean isWordCodePoint(int codePoint, KeyInput keyInput) {
        return (keyInput != null ? keyInput : KeyInput.DEFAULT).isWordCodePoint(codePoint);
    }
}
