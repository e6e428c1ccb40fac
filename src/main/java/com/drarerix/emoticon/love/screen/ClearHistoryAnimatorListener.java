/*
 * Finishes the fade that ClearHistoryClickListener starts on a header child view: when the alpha
 * animation ends, the view is set to GONE and its alpha reset to 1, so a recycled view shows
 * opaque again.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ClearHistoryAnimatorListener extends AnimatorListenerAdapter {

    final ClearHistoryClickListener clickListener;

    final View view;

    ClearHistoryAnimatorListener(ClearHistoryClickListener listener, View view) {
        this.clickListener = listener;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setAlpha(1f);
    }
}
