package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lays the candidates of a SuggestionResult out in the strip, one word view each from a fixed
 * pool, each view tagged with its candidate's index.
 */
public class SuggestionsController {
    public static Float textSize = 16f * AppContext.getAppContext().getResources().getDisplayMetrics().scaledDensity;

    private final ArrayList<TextView> wordViews;
    private final int textColor;
    /** The word view whose preview is shown, if any. */
    public View pressedView;

    public SuggestionsController(Context context, AttributeSet attrs, int defStyle, ArrayList<TextView> wordViews) {
        this.wordViews = wordViews;
        KeyboardTheme theme = ThemeManager.getCurrentTheme();
        this.textColor = theme != null ? theme.getSuggestionColor(0xff202124) : 0xff202124;
    }

    public void render(SuggestionResult suggestions, ViewGroup strip) {
        strip.removeAllViews();
        ((View) strip.getParent()).scrollTo(0, 0);
        int count = Math.min(suggestions.size(), wordViews.size());
        for (int i = 0; i < count; i++) {
            TextView word = wordViews.get(i);
            word.setText(suggestions.getWord(i));
            word.setTextColor(textColor);
            word.setTag(i);
            if (word.getParent() != null) {
                ((ViewGroup) word.getParent()).removeView(word);
            }
            strip.addView(word);
        }
    }

    public void dismissPreview(boolean released) {
        if (pressedView != null) {
            pressedView.setPressed(false);
            pressedView = null;
        }
    }
}
