/*
 * Holds color state for one view: it finds a TextView in the given parent and reads one color
 * resource as both the original and the current color.
 */
package com.drarerix.emoticon.love.screen;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

public class ThemeColorHolder {


    private static final String TAG = ThemeColorHolder.class.getSimpleName();
    private TextView colorView;

    /**
     * Initial capacity 3; the constructor leaves it empty.
     */
    Deque<Integer> colorHistory = new ArrayDeque<>(3);

    int originalColor;
    int currentColor;

    public ThemeColorHolder(View parent) {

        colorView = parent.findViewById(R.id.ae0);

        int defaultColor = R.color.e1;
        originalColor = ContextCompat.getColor(colorView.getContext(), defaultColor);
        currentColor = originalColor;

    }
}
