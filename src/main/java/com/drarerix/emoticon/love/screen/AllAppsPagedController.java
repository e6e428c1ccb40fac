/*
 * Drives the paged all-apps content. The constructor creates an AppDrawerItemList store, and
 * attachView wires it and the container into an AllAppsPagedView, which the store keeps as well.
 * Clearing, searching and resetting search each return to page 0. Device profile, insets and
 * column counts are ignored. attachView must run before any method that touches pagedView.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView;
import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsPagedView;

import java.util.ArrayList;

public final class AllAppsPagedController extends AllAppsContentController implements AllAppsPagedView.OnStateChangeListener {
    AllAppsPagedView pagedView;
    private AllAppsContainerView containerView;
    Launcher launcher;

    /**
     * While scrolling, hides the soft keyboard only when the view provider reports items, then
     * defers to the default handling.
     */
    final class HideKeyboardGestureListener extends GestureDetector.SimpleOnGestureListener {
        private HideKeyboardGestureListener() {
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (AllAppsPagedController.this.viewProvider.hasItems()) {
                ((InputMethodManager) AllAppsPagedController.this.launcher.getSystemService("input_method")).hideSoftInputFromWindow(AllAppsPagedController.this.pagedView.getWindowToken(), 0);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public final void requestFocusIfNeeded(boolean scroll) {
        if (scroll) {
            this.pagedView.requestFocus();
        }
    }

    @Override
    final void applyDeviceProfile(CellSizeCalculator deviceProfile) {
    }

    @Override
    public final void setInsets(Rect insets) {
    }

    public AllAppsPagedController(Context context, AllAppsContainerView containerView) {
        this.launcher = Launcher.getLauncher(context);
        this.containerView = containerView;
        this.store = new AppDrawerItemList();
    }

    @Override
    public final void clearApps() {
        super.clearApps();
        scrollToStart();
    }

    @Override
    public final void setSearchResults(String queryText, ArrayList<AppEntry2> searchResults) {
        super.setSearchResults(queryText, searchResults);
        scrollToStart();
    }

    @Override
    public final void resetSearchResults() {
        super.resetSearchResults();
        scrollToStart();
    }

    @Override
    public final void scrollToStart() {
        this.pagedView.setCurrentPage(0);
    }

    @Override
    public final void attachView(View view) {
        this.pagedView = (AllAppsPagedView) view;
        this.pagedView.setAllAppsContainerView(this.containerView);
        this.pagedView.setOnLaunchSearchResultListener(this.containerView);
        this.pagedView.setOnStateChangeListener(this);
        this.pagedView.setApps((AppDrawerItemList) this.store);
        this.pagedView.setAllAppsGestureListener(new HideKeyboardGestureListener());
        AppDrawerItemList itemList = (AppDrawerItemList) this.store;
        // The store keeps its own reference to the paged view and the app order read with that
        // view's context.
        itemList.pagedView = (AllAppsPagedView) view;
        itemList.settings = AppComparators.getInstance(itemList.pagedView.getContext());
    }

    @Override
    public final void setNumColumns(int numColumns) {
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        boolean invisible = !visible;
        this.pagedView.post(() -> {
            if (invisible) {
                this.store.loadTopAd();
                return;
            }
            AppDrawerPresenter.setAdSlot(1);
            this.store.releaseAds();
        });
    }
}
