package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Host of the welcome screen steps.
 */
public interface WelcomeHost {
    /**
     * Context of the host, for steps that need one.
     */
    Context getContext();

    /**
     * Looks a view up through the host, since a step holds only the host and no view of its own.
     */
    <T extends View> T findViewById(int resId);

    /**
     * Posts the action to run after the given delay.
     */
    void postDelayed(int delay, Runnable action);

    /**
     * @return The layout that represents the overlay.
     */
    View getOverlayView();

    /**
     * @return The contents layout.
     */
    ViewGroup getContentLayout();

    /**
     * Sets the loading visible or not.
     */
    void setLoadingVisible(boolean visible);

    /**
     * Ends the whole welcome sequence rather than a single step.
     */
    void finishWelcome();

    /**
     * Adds other guide views to the welcome overlay
     */
    void addWelcomeOverlay(View guideView);

    /**
     * Removes the guide views from the welcome overlay.
     */
    void removeWelcomeOverlay(View guideView);

    /**
     * Returns the current step
     *
     * @return The current step
     */
    int getStep();

    /**
     * Shows the next step.
     */
    void showNextStep();

    /**
     * Refreshes the whole overlay.
     */
    void refreshWelcome();

    /**
     * Tells the host whether the welcome still covers it.
     */
    void setWelcomeShowing(boolean showing);

    /**
     * The loading page came up, or went away.
     */
    void onLoadingShown();

    void onLoadingHidden();

    /**
     * @return The first smart folder's icon on the desktop, or null.
     */
    View getSmartFolderView();

    /**
     * @return The desktop icon of the feature featureId, or null.
     */
    View findFeatureView(int featureId);

    /**
     * @return How many desktop pages there are.
     */
    int getPageCount();

    /**
     * Moves the desktop to page, then runs onSnapped.
     */
    void snapToPage(int page, Runnable onSnapped);
}
