package com.drarerix.emoticon.love.screen.lucky.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * Ends a toy's flight into the grid: the flying copy goes and the grid shows the toy in place.
 */
public final class CollectionView$7 extends AnimatorListenerAdapter {
    final CollectionView collectionView;
    final ViewGroup container;

    public CollectionView$7(CollectionView collectionView, ViewGroup container) {
        this.collectionView = collectionView;
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        collectionView.removeView(container);
        collectionView.adapter.placeholderPending = false;
        collectionView.adapter.notifyDataSetChanged();
    }
}
