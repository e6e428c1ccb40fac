/*
 * Keeps a view's visibility in line with its alpha during an animation: visible at start, then on
 * each frame and at the end invisible when almost transparent and visible otherwise. A SearchBar
 * stays invisible while SearchPrefs reports it hidden.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.search.SearchBar;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private View view;

    public VisibilityAnimatorListener(final View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        updateVisibility(this.view);
    }

    public static void updateVisibility(final View view) {
        // This check comes first, so a hidden SearchBar stays invisible whatever its alpha.
        if (view instanceof SearchBar && !SearchPrefs.isSearchBarVisible()) {
            view.setVisibility(View.INVISIBLE);
        } else if (view.getAlpha() < 0.01f && view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        } else if (view.getAlpha() > 0.01f && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        updateVisibility(this.view);
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        // Start always makes the view visible, a hidden SearchBar included, until the first update
        // applies the rules.
        this.view.setVisibility(View.VISIBLE);
    }
}
