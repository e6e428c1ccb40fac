/*
 * Holds a list of views; removeView drops the first equal entry and does nothing if the view is
 * absent.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import java.util.ArrayList;

public final class ViewRegistry {
    private ArrayList<View> views = new ArrayList<View>();
    public final void removeView(View view) { views.remove(view); }
}
