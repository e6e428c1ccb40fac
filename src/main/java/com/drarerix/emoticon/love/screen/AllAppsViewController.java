/*
 * Abstract base for a view that reads from the shared presenter and reports load and search events
 * to a listener. init must be called before the view is used.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class AllAppsViewController {
    protected AppDrawerPresenter store;
    protected AllAppsViewListener callback;

    public interface AllAppsViewListener {
        void onLoadFinished();

        void onLoadStarted();

        void onSearchResults(String queryText, ArrayList<AppEntry2> searchResults);
    }

    protected abstract void onInitialize();

    public abstract void onHide();

    public abstract void onShow();

    public final void init(AppDrawerPresenter store, AllAppsViewListener callback) {
        this.store = store;
        // Both fields are set before onInitialize, so subclass setup can rely on them.
        this.callback = callback;
        onInitialize();
    }

    public abstract View createView(ViewGroup parent);

    public abstract void release();

    public abstract void refresh();

    public abstract boolean hasItems();

    public abstract boolean isAtTop();
}
