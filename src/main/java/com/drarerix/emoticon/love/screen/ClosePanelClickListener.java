/*
 * Click handler that removes the panel child from the CollectionView given at construction. The
 * same view instance is used for every click.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.lucky.view.CollectionView;

public final class ClosePanelClickListener implements View.OnClickListener {
    private final CollectionView collectionView;

    @Override
    public final void onClick(View v) {
        collectionView.removeView(collectionView.panelView);
    }

    public ClosePanelClickListener(CollectionView collectionView) {
        this.collectionView = collectionView;
    }
}
