/*
 * Screen that hosts the search panel over the launcher and runs its life cycle through the Screen
 * interface. configure inflates a fresh SearchLayout and copies the opening parameters into it.
 * enter resets that layout and animates the panel in. exit hides and clears every part, scrolls
 * the workspace back and finishes its cleanup in the scroll callback. Only that callback reads the
 * two flags: reset clears layoutShown so the layout is dropped, and isBlocking sets giftPending so
 * a gift broadcast may follow; configure must run again before enter once the layout is dropped.
 */
package com.drarerix.emoticon.love.screen.desktop.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;

import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.GuideManager;
import com.drarerix.emoticon.love.screen.InsetsFrameLayout;
import com.drarerix.emoticon.love.screen.InterstitialAdTimer;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.Screen;
import com.drarerix.emoticon.love.screen.SearchPrefs;
import com.drarerix.emoticon.love.screen.SessionTracker2;
import com.drarerix.emoticon.love.screen.ad.InterstitialGiftBroadcastReceiver;

import java.util.Map;

public class SearchLayoutContainer extends InsetsFrameLayout implements Screen {
    Launcher activity;
    public SearchLayout layout;
    private boolean layoutShown;
    private boolean giftPending;

    public SearchLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hosting Launcher is resolved once; exit uses it for window flags, scrolling and the
        // screen stack.
        activity = Launcher.getLauncher(context);
    }

    @Override
    public final void configure(Map<String, Object> openingParams) {
        layoutShown = true;
        // Each configure replaces the previous layout with a newly inflated one.
        removeAllViews();
        layout = (SearchLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.rg, layout, false);
        addView(layout);
        giftPending = false;

        SearchLayout searchLayout = layout;
        searchLayout.searchingString = (String) openingParams.get("searching.string");
        // Missing boolean parameters count as false; a missing searching.string stays null until
        // enter turns it into an empty hint.
        searchLayout.immediatelyAfterAnim = openingParams.get("search.immediately.after.anim")
                != null && (boolean) openingParams.get("search.immediately.after.anim");
        searchLayout.fromTop = openingParams.get("from.top") != null && (boolean) openingParams
                .get("from.top");
    }

    @Override
    public final void enter(boolean fromLeft) {
        setVisibility(VISIBLE);
        final SearchLayout searchLayout = layout;
        searchLayout.searchingString = searchLayout.searchingString == null ? "" : searchLayout
                .searchingString;
        final String searchingString = searchLayout.searchingString;
        final boolean immediately = searchLayout.immediatelyAfterAnim;
        final boolean fromTop = searchLayout.fromTop;
        // INITIAL marks a freshly opened panel; exit sets HIDE.
        searchLayout.state = SearchLayout.LayoutState.INITIAL;

        searchLayout.setStatusBarStatus(true);
        searchLayout.contentView.setAlpha(0.0f);
        // The panel starts one full screen height above the screen when opened from the top and
        // below it otherwise, and then slides to 0.
        if (fromTop) {
            searchLayout.panel.setTranslationY(-DisplayUtils2.getScreenHeight(searchLayout
                    .getContext()));
        } else {
            searchLayout.panel.setTranslationY(DisplayUtils2.getScreenHeight(searchLayout
                    .getContext()));
        }

        // A web view that exit paused is resumed here but left invisible.
        if (searchLayout.webView != null) {
            searchLayout.webView.setVisibility(INVISIBLE);
            final WebView av = searchLayout.webView;
            if (av != null) {
                av.onResume();
                av.resumeTimers();
            }
        }
        searchLayout.suggestionsView.setVisibility(VISIBLE);

        searchLayout.setVisibility(VISIBLE);

        // Each opening records that search was used and counts one more gesture.
        PrefsManager.getInstance(AppContext2.DEFAULT_PREFS).putBoolean("search_opened", true);
        SearchPrefs.incrementGestureCount();
        searchLayout.searchInput.setHint(searchingString);

        ObjectAnimator panelUpDownAnim;
        ObjectAnimator panelAlphaAnim = ObjectAnimator.ofFloat(searchLayout.contentView, View
                .ALPHA, new float[]{1.0F});

        // Timing in ms: from below, the slide runs 100 to 350 and the fade 250 to 600; from the
        // top, the fade runs 0 to 350 and the slide 250 to 500.
        if (!fromTop) {
            panelAlphaAnim.setStartDelay(250);
        }

        panelAlphaAnim.setDuration(350);
        panelUpDownAnim = ObjectAnimator.ofFloat(searchLayout.panel, View.TRANSLATION_Y, new
                float[]{0.0F});
        panelUpDownAnim.setInterpolator(new DecelerateInterpolator());
        if (fromTop) {
            panelUpDownAnim.setStartDelay(250);
        } else {
            panelUpDownAnim.setStartDelay(100);
        }

        panelUpDownAnim.setDuration(250);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(panelAlphaAnim, panelUpDownAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // The keyboard opens only after both animations finish, and only when the opener
                // asked for an immediate search.
                if (immediately) {
                    searchLayout.showKeyboard();
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public final void prepare() {
        SearchLayout searchLayout = layout;
        SessionTracker2.trackFeature("V-UsefulFeature");
        PrefsManager p = PrefsManager.getInstance(AppContext2.SEARCH_PREFS);
        // The layout keeps this search prefs instance for its own later use.
        searchLayout.prefs = p;
        // A return from a game opened from search is logged when search shows, and hasLogFlurry is
        // set.
        if (p.getBoolean("gameIsOpenFromSearch", false)) {
            AnalyticsLogger.logEvent("Search_BackFromGame_Show", true);
            searchLayout.prefs.putBoolean("hasLogFlurry", true);
        }
    }

    @Override
    public final void setPaused(boolean paused) {
        // The paused flag is ignored; any pause or resume resets SearchLayout through its static
        // reset.
        SearchLayout.reset();
    }

    @Override
    public void setLayoutBottom(Rect bottom) {
        // Top and bottom padding come from the given rect's top and bottom; the sides stay 0.
        this.setPadding(0, bottom.top, 0, bottom.bottom);
    }

    @Override
    public final void exit(boolean immediately) {
        setVisibility(GONE);
        // Window flags go back to 0 when search closes.
        ActivityUtils.applyWindowFlags(activity, 0);
        SearchLayout searchLayout = layout;
        searchLayout.setStatusBarStatus(false);
        searchLayout.hideKeyboard();
        searchLayout.setVisibility(GONE);
        searchLayout.state = SearchLayout.LayoutState.HIDE;
        if (searchLayout.pendingTask != null) {
            searchLayout.pendingTask.cancel();
        }
        searchLayout.hintView.clear();
        searchLayout.searchInput.setText("");
        searchLayout.suggestionsView.adapter.clearAll();
        searchLayout.resultsView.adapter.clearAll();
        // Trending words start again from offset 0 the next time the suggestions list loads them.
        searchLayout.suggestionsView.setTrendingWordIndex(0);
        searchLayout.header.setVisibility(GONE);
        if (searchLayout.webView != null) {
            final WebView av = searchLayout.webView;
            if (av != null) {
                av.onPause();
                av.pauseTimers();
            }
            searchLayout.webView.setVisibility(INVISIBLE);
        }
        if (searchLayout.overlay != null) {
            searchLayout.overlay.setVisibility(INVISIBLE);
        }
        searchLayout.hintShown = false;
        searchLayout.suggestionsView.setVisibility(GONE);
        searchLayout.resultsView.clearAnimation();
        searchLayout.resultsView.setVisibility(GONE);
        searchLayout.hintView.setVisibility(INVISIBLE);
        searchLayout.footer.setVisibility(INVISIBLE);
        // The search bar guide is offered again once search has closed.
        GuideManager.getInstance().show(searchLayout.guideAnchor, GuideManager.GuideType.SEARCH_BAR_GUIDE);
        // With a destroyed activity the scroll is skipped, so the screen is not popped, the layout
        // is kept and no gift is sent.
        if (!activity.isDestroyed()) {
            activity.workspace.setEnableScroll(true);
            // The rest of the cleanup waits in the runnable handed to scrollToPage.
            activity.scrollToPage(-1, true, new Runnable() {
                @Override
                public final void run() {
                    // Pops this screen only if it is still the current one.
                    activity.screenManager.popIfCurrent(false, SearchLayoutContainer.this);
                    // reset has run since the last configure, so the layout is dropped and the
                    // next enter needs a configure first.
                    if (!layoutShown) {
                        removeAllViews();
                        layout = null;
                    }

                    // If isBlocking was queried and the ad timer agrees, a gift broadcast goes out
                    // with the search source label.
                    if (giftPending && InterstitialAdTimer.shouldShow()) {
                        InterstitialGiftBroadcastReceiver.sendGiftBroadcast(getContext(), true,
                                InterstitialGiftBroadcastReceiver.GiftSource.SEARCH.label);
                    }

                }
            });
        }
    }

    @Override
    public final void reset() {
        layoutShown = false;
    }

    @Override
    public final boolean isBlocking() {
        // Every blocking query marks a gift as pending, whatever the layout answers; the next
        // configure clears it.
        giftPending = true;
        return layout.isBlocking();
    }

    @Override
    public final boolean canCover(Screen nextScreen) {
        // Covers only when no next screen is given.
        return nextScreen == null;
    }

    @Override
    public String getDescription() {
        return "SearchLayoutContainer";
    }
}
