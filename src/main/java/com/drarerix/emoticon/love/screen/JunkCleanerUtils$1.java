/*
 * Click listener that hides the view captured at construction and ignores the view that was
 * clicked.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public final class JunkCleanerUtils$1 implements View.OnClickListener {
    final View targetView;

    public JunkCleanerUtils$1(View view) {
        this.targetView = view;
    }

    @Override
    public final void onClick(View view) {
        JunkCleanerUtils.hideView(this.targetView);
    }
}
