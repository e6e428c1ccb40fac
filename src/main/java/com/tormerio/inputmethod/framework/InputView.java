package com.tormerio.inputmethod.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.R;
import com.tormerio.inputmethod.keyboard.MainKeyboardView;
import com.tormerio.inputmethod.suggestions.SuggestionStripView;
import com.welrano.launcher.keyboard.emoji.HSEmojiPanelView;

/**
 * The keyboard's input view: the suggestion strip above the keys, or above the emoji panel while
 * that is shown.
 */
public class InputView extends LinearLayout {
    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.emoji_panel_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmojiPanel(false);
            }
        });
    }

    public SuggestionStripView getSuggestionStripView() {
        return (SuggestionStripView) findViewById(R.id.suggestion_strip_view);
    }

    public MainKeyboardView getKeyboardView() {
        return (MainKeyboardView) findViewById(R.id.keyboard_view);
    }

    public HSEmojiPanelView getEmojiPanelView() {
        return (HSEmojiPanelView) findViewById(R.id.emoji_panel);
    }

    /** Shows the emoji panel in place of the keys, or the keys again. */
    public void showEmojiPanel(boolean show) {
        getKeyboardView().setVisibility(show ? GONE : VISIBLE);
        getEmojiPanelView().setVisibility(show ? VISIBLE : GONE);
    }
}
