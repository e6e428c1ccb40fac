/*
 * Home-screen search bar that shows a hint or a rotating trending word and tints its icons and
 * text to the current theme. Inflation wires the views and click handlers to the hosting Launcher
 * and registers a screen receiver. It then applies tint, background and visibility and starts
 * rotation. Rotation runs on rotationHandler: each message 1 may queue a word change, and it
 * reschedules itself every minute while trendingActive holds. Attaching and detaching add and drop
 * event-bus observers and pause rotation, with resumeTrending remembering whether to restart it;
 * onResult restarts or stops rotation, retints, or toggles visibility in answer to settings
 * events.
 */
package com.drarerix.emoticon.love.screen.desktop.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BroadcastCallback;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FeatureChecker;
import com.drarerix.emoticon.love.screen.GuideManager;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.LayoutUtils;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.SearchPrefs;
import com.drarerix.emoticon.love.screen.SearchScreenReceiver;

public class SearchBar extends RelativeLayout implements ResultListener {
    public BroadcastCallback screenReceiver;
    private boolean firstRun = true;
    private ImageView primaryIcon;
    private ImageView secondaryIcon;
    /**
     * True while the minute loop should keep rescheduling; set by startTrending and by the
     * words-updated event, cleared by stopTrending.
     */
    private boolean trendingActive = false;
    /**
     * Set on detach to the value trendingActive had, so that attaching again restarts rotation
     * only if it was running.
     */
    private boolean resumeTrending = false;
    private TextView trendingText;

    /**
     * Only message 1 drives rotation, and only while the trending-words setting is on; with the
     * setting off a tick does nothing and does not reschedule, which ends the loop.
     */
    private Handler rotationHandler = new Handler() {
        private int cachedLimit;

        @Override
        public final void handleMessage(Message msg) {
            if (cachedLimit == 0) {
                cachedLimit = DisplayUtils2.getDefaultLimit(getContext());
            }

            if (msg.what == 1 && SearchPrefs.isTrendingWordsVisible()) {
                // A word change is queued only while the guide manager's state reports showing;
                // otherwise this tick only reschedules.
                if (GuideManager.getInstance().getState().isShowing()) {
                    firstRun = false;
                    // Clears queued ticks and runnables first, so after this tick exactly one word
                    // change and at most one tick are pending; the runnable goes on this same
                    // handler, so stopTrending cancels it too.
                    rotationHandler.removeCallbacksAndMessages(null);
                    postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            String[] words = SearchPrefs.getTrendingWordList();
                            if (words.length > 0) {
                                int index = SearchPrefs.getTrendingWordsBarIndex();
                                // The stored index can outrun a shorter, refreshed list: with
                                // three words and a stored index of 3, it is reset to 0, word 0 is
                                // shown, and the index is then advanced.
                                if (index >= words.length) {
                                    SearchPrefs.setTrendingWordsBarIndex(0);
                                    index = 0;
                                }

                                String word = words[index];
                                // Every setText in this class keeps this leading-space format, so
                                // getDisplayTrendingWord returns the word with that space.
                                trendingText.setText(String.format(" %s", word));
                                ScreenResult result = new ScreenResult();
                                result.put("key_search_bar_trending_word", word);
                                // Listeners learn which word is now on display; the index is
                                // advanced only afterwards, so the next tick shows the following
                                // word.
                                EventBus.post("event_search_bar_trending_word_changed", result);
                                SearchPrefs.advanceTrendingWordsBarIndex();
                            }
                        }
                    }, 500);
                }

                // Schedules the next tick a minute later; stopTrending removes it, which ends the
                // loop.
                if (trendingActive) {
                    rotationHandler.sendEmptyMessageDelayed(1, 60 * 1000);
                }
            }
        }
    };

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The text starts on the default hint until the first trending word replaces it.
        trendingText = (TextView) findViewById(R.id.b8v);
        trendingText.setText(String.format(" %s", getResources().getString(R.string.a9s)));
        trendingText.setTextColor(getTintColor());

        primaryIcon = (ImageView) findViewById(R.id.am);
        tintIcon(primaryIcon);
        // Clicks on the bar and on its icons go to the hosting Launcher, so this view must be
        // inflated in a Launcher context or the cast fails.
        primaryIcon.setOnClickListener((Launcher) getContext());

        secondaryIcon = (ImageView) findViewById(R.id.b8w);
        // With the feature off the icon is removed from the layout, and tintIcon later skips it
        // because it is not visible.
        if (FeatureChecker.isEnabled(getContext())) {
            tintIcon(secondaryIcon);
            secondaryIcon.setOnClickListener((Launcher) getContext());
        } else {
            secondaryIcon.setVisibility(GONE);
        }

        setOnClickListener((Launcher) getContext());
        setOnLongClickListener((Launcher) getContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction("unordered_screen_off");
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // The receiver is built with this bar and registered on the application context for the
        // custom screen-off action and for user-present broadcasts.
        screenReceiver = new SearchScreenReceiver(this);

        ReceiverRegistry.register(MainApplication.getAppContext(), screenReceiver, filter);

        // Current settings are applied, then rotation starts with an immediate first tick.
        refreshTint();
        updateBackground();
        updateVisibility();
        startTrending();
    }

    /** The bar shows on the home screen while the search settings' "show on home" is on; off, the pages take its room. */
    private void updateVisibility() {
        setVisibility(SearchPrefs.isSearchBarVisible() ? VISIBLE : GONE);
    }

    /**
     * Null views, hidden views and views without an image are skipped. mutate gives this view its
     * own drawable state, so the color filter does not spread to other views that share the
     * resource.
     */
    private void tintIcon(ImageView view) {
        if (view != null && view.getVisibility() == VISIBLE && view.getDrawable() != null) {

            Drawable drawable = view.getDrawable().mutate();

            drawable.setColorFilter(getTintColor(), PorterDuff.Mode.SRC_ATOP);
            view.setImageDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observers are added on every attach and all removed on detach, so a detached bar gets no
        // events.
        EventBus.addObserver("icon_settings_changed", this);
        EventBus.addObserver("icon_font_lightness_changed", this);
        EventBus.addObserver("trending.words.setting.changed", this);
        EventBus.addObserver("search.show.on.home.setting.changed", this);
        EventBus.addObserver("NOTIFICATION_TRENDING_WORDS_UPDATED", this);
        // Rotation stopped by a detach resumes here; a bar whose rotation was off at detach stays
        // off.
        if (resumeTrending) {
            resumeTrending = false;
            startTrending();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.removeObserver(this);
        // Saved before stopTrending clears trendingActive.
        resumeTrending = trendingActive;
        stopTrending();
    }

    @Override
    public final void onResult(String message, ScreenResult result) {
        switch (message) {
            case "trending.words.setting.changed":
                // With the setting on, rotation restarts; with it off, rotation stops and the
                // default hint replaces the last word shown.
                if (SearchPrefs.isTrendingWordsVisible()) {
                    startTrending();
                    break;

                }
                stopTrending();
                trendingText.setText(String.format(" %s", getResources().getString(R.string.a9s)));
                break;
            case "NOTIFICATION_TRENDING_WORDS_UPDATED":
                // Restarts rotation at once so the new words show without waiting for the minute
                // tick; ignored while the setting is off.
                if (SearchPrefs.isTrendingWordsVisible()) {
                    trendingActive = true;
                    rotationHandler.removeCallbacksAndMessages(null);
                    rotationHandler.sendEmptyMessage(1);
                }
                break;
            case "icon_settings_changed":
                refreshTint();
                break;
            // Lightness changes both the background drawable and the tint.
            case "icon_font_lightness_changed":
                updateBackground();
                refreshTint();
                break;
            case "search.show.on.home.setting.changed":
                updateVisibility();
                break;
        }
    }

    private void refreshTint() {
        tintIcon(primaryIcon);
        tintIcon(secondaryIcon);
        trendingText.setTextColor(getTintColor());
    }

    /**
     * Any of dark, night or high-contrast mode selects one fixed color; otherwise the layout's
     * default tint applies.
     */
    private int getTintColor() {
        return LauncherApplication.isDarkMode() || LauncherApplication
                .isNightMode() || LauncherApplication.isHighContrast() ? -5526094 : LayoutUtils
                .getDefaultTint();
    }

    private void updateBackground() {
        int request = 0;
        // Drawable rt is used outside light mode and rs in light mode.
        if (!LayoutUtils.isLightMode()) {
            request = 1;
        }

        setBackground(ContextCompat.getDrawable(getContext(), request != 0 ? R.drawable
                .rt : R.drawable.rs));
    }

    /** What the bar shows while a desktop guide runs (GuideTips.Mode): the hide apps guide's text. */
    public final void setMode(int mode) {
        if (mode == com.drarerix.emoticon.love.screen.GuideTips.Mode.HIDE_APP_GUIDE) {
            // Rotation stops so it cannot overwrite the guide text; resetMode brings the hint
            // back.
            stopTrending();
            trendingText.setText(String.format(" %s", getResources().getString(R.string.hide_app_guide)));
        }
    }

    /** Back to the default hint, and to the trending words when they are on and restart is asked. */
    public final void resetMode(boolean restart) {
        trendingText.setText(String.format(" %s", getResources().getString(R.string.a9s)));
        // With restart false, rotation stays stopped and only the hint shows.
        if (restart && SearchPrefs.isTrendingWordsVisible()) {
            startTrending();
        }
    }

    public String getDisplayTrendingWord() {
        return trendingText.getText().toString();
    }

    @SuppressWarnings("WeakerAccess")
    public final void startTrending() {
        trendingActive = true;
        // Clears queued ticks and pending word changes first, so repeated calls leave a single
        // loop running.
        rotationHandler.removeCallbacksAndMessages(null);
        rotationHandler.sendEmptyMessage(1);
    }

    public final void stopTrending() {
        trendingActive = false;
        // Removes every queued tick and any pending word change, including the delayed one.
        rotationHandler.removeCallbacksAndMessages(null);
    }
}
