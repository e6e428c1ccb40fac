/*
 * Abstract tip card: subclasses give their category and fill contentContainer through loadContent
 * or bindTo, and TipView animates that container through getContentView.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.TipTypes.TipCategory;

public abstract class BaseTipCard {
    protected ViewGroup contentContainer;
    protected TipView tipView;
    protected TipListener listener;
    public int position;

    public abstract TipCategory getContentType();

    protected final View getContentView() {
        return contentContainer;
    }

    public abstract void loadContent(TipContentCallback callback, Runnable contentReadyTask);

    public abstract void bindTo(TipView tipView, TipContentCallback callback);

    public BaseTipCard(TipListener listener) {
        this.listener = listener;
        // -1 means no position; when the card is hidden, TipView then lowers the category weight
        // by 5.
        this.position = -1;
    }
}
