package com.drarerix.emoticon.love.screen.applock.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The digits 1-9, 0 and a delete key. A digit key reports its value, delete reports -1.
 */
public class PINKeyboardView extends LinearLayout {

    public interface KeyboardListener {
        void onKeyClicked(int key);
    }

    private KeyboardListener listener;

    public PINKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int[][] rows = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {-2, 0, -1}};
        for (int[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int key : row) {
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(Color.WHITE);
                button.setTextSize(26);
                if (key >= 0) {
                    button.setText(String.valueOf(key));
                } else if (key == -1) {
                    button.setText("\u232B");
                    button.setContentDescription("delete");
                }
                if (key != -2) {
                    final int value = key;
                    button.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onKeyClicked(value);
                        }
                    });
                }
                line.addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setOnKeyboardClickListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
