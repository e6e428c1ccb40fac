/*
 * Shows emoji collections as swipeable pages in a dialog-style screen: one recents page, then one
 * page per EmojiTabs collection, each laid out as a four-column grid. onCreate builds the toolbar
 * and store button, then setupTabs wires the ViewPager, TabLayout and EmojiPagerAdapter and picks
 * the starting page. The adapter passes pager positions through FeatureFlags3.mirrorPosition;
 * after that, 0 means recents and higher values go through toDataPosition to index collections.
 * Tapping an emoji opens a viewer for GIFs or shares the others, and a share moves the item to the
 * front of the "recents" preference while the page refresh waits until the pager is idle and off
 * recents. A keyboard guide or a store guide may also run; guideState ties the store guide's
 * delayed handler tasks to the touch listeners, the scroll callback and the lifecycle methods.
 */
package com.drarerix.emoticon.love.screen.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;

import com.welrano.launcher.keyboard.guide.EmojiKeyboardGuide;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.ActivityStartTask;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.BasePagerAdapter;
import com.drarerix.emoticon.love.screen.BezierInterpolators;
import com.drarerix.emoticon.love.screen.CollectionAdapter;
import com.drarerix.emoticon.love.screen.DialogDismissTask;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.Downloader;
import com.drarerix.emoticon.love.screen.EmojiDownloader;
import com.drarerix.emoticon.love.screen.EmojiItem2;
import com.drarerix.emoticon.love.screen.EmojiShareHelper;
import com.drarerix.emoticon.love.screen.EmojiTabs;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.FeatureFlagsLogger;
import com.drarerix.emoticon.love.screen.GridSpacingDecoration2;
import com.drarerix.emoticon.love.screen.HideChildrenTask;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.ImageRequestManager;
import com.drarerix.emoticon.love.screen.InputMethodUtils;
import com.drarerix.emoticon.love.screen.InterstitialAdTimer;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.LazyGifImageView;
import com.drarerix.emoticon.love.screen.ListSerializer;
import com.drarerix.emoticon.love.screen.ListenerNotifyTask;
import com.drarerix.emoticon.love.screen.MagicEmojiAdapter;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.OpenListClickListener;
import com.drarerix.emoticon.love.screen.OpenStoreClickListener;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResetStateTask;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.SellingPointRequest;
import com.drarerix.emoticon.love.screen.SessionTracker2;
import com.drarerix.emoticon.love.screen.SetShowStateTask;
import com.drarerix.emoticon.love.screen.ShowBadgeTask;
import com.drarerix.emoticon.love.screen.ShowChildrenTask;
import com.drarerix.emoticon.love.screen.ShowPanelTask;
import com.drarerix.emoticon.love.screen.TopicTracker;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.ad.InterstitialGiftBroadcastReceiver;
import com.drarerix.emoticon.love.screen.view.RecyclerViewWidthSlideListener;
import com.drarerix.emoticon.love.screen.view.TabLayoutWithScrollListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmojiActivity extends BaseDialogActivityLite implements ResultListener {

    private static final String TAG = EmojiActivity.class.getSimpleName();
    private TabLayoutWithScrollListener tabLayout;
    private ViewPager viewPager;
    public EmojiPagerAdapter pagerAdapter;
    /**
     * Shared by the activity and the static RecentsAdapter, and created when the class loads, so
     * AppContext2.appContext must already be set by then.
     */
    static public PrefsManager prefs = PrefsManager.getInstance(AppContext2.appContext);
    private Handler handler;
    /**
     * Store guide state: IDLE lets the tab-strip swipe or the last-page scroll start the guide,
     * showStoreGuide sets SHOWING, and a touch while TOUCHED dismisses it and sets DISMISSED.
     */
    public int guideState = GuideState.IDLE;
    public ViewGroup container;
    public View guideView;
    /**
     * Static and set in onCreate; the adapter reads it each time it maps a pager position, so it
     * must be set before setupTabs runs.
     */
    static boolean isRtl;

    public static final class GuideState {
        public static final int IDLE = 1, SHOWING = 2, TOUCHED = 3, DISMISSED = 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c9);
        FeatureFlagsLogger.logTopicEvent("topic-1537186038368-685", "emoji_icon_click");

        isRtl = DisplayUtils2.isRtl();

        Toolbar toolbar = findViewById(R.id.k2);
        toolbar.setTitle("");
        // No content insets at either edge, so the inflated bar fills the toolbar.
        toolbar.setContentInsetsAbsolute(0, 0);

        // Inflates the custom bar into the toolbar and attaches it there, since attachToRoot is
        // true.
        LayoutInflater.from(this).inflate(R.layout.iw, toolbar, true);

        toolbar.setBackgroundColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // The store entry view may be missing from the layout, hence the null check.
        if (!FeatureFlags2.isHidden) {
            View store = findViewById(R.id.aah);
            if (store != null) {
                store.setVisibility(View.VISIBLE);
            }
        }

        View storeButton = findViewById(R.id.amf);
        storeButton.setScaleX(1.0f);
        storeButton.setScaleY(1.0f);
        storeButton.setOnClickListener(new OpenStoreClickListener(this));
        // Shrinks the store button to 70% on press and restores it on release, over 200 ms each
        // way. The pressed flag stops repeated DOWN events from restarting the animation, and
        // cancel() stops a running animation before the reverse one starts.
        storeButton.setOnTouchListener(new View.OnTouchListener() {
            boolean pressed = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!pressed) {
                            pressed = true;
                            storeButton.animate().cancel();
                            storeButton.animate().scaleX(0.7f).scaleY(0.7f).setDuration(200).start();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (pressed) {
                            pressed = false;
                            storeButton.animate().cancel();
                            storeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                        }
                        break;
                }
                // Returns false so the click listener set above still receives the touch and opens
                // the store.
                return false;
            }
        });

        ActivityUtils.applyWindowInsets(this);

        EmojiTabs emojiTabs = EmojiTabs.getInstance();

        tabLayout = findViewById(R.id.vr);
        viewPager = findViewById(R.id.vu);
        setupTabs(emojiTabs);

        // The optional extra names the tab to open. The loop finds that name's index in
        // emojiTabs.items; if the name is not found, the index falls back to 0. Adding 1 skips the
        // recents page. Example: items named A, B, C with "B" requested gives index 1, logical
        // page 2, which is then mapped to a pager position.
        String selectedTabName = getIntent().getStringExtra("selected_tab_name");
        if (!TextUtils.isEmpty(selectedTabName)) {
            boolean isRtl = EmojiActivity.isRtl;
            int count = pagerAdapter.getCount();
            int i;
            for (i = 0; i < emojiTabs.items.size(); i++) {
                if (TextUtils.equals(emojiTabs.items.get(i).name, selectedTabName)) {
                    break;
                }
            }
            if (i >= emojiTabs.items.size()) {
                i = 0;
            }
            i = FeatureFlags3.mirrorPosition(isRtl, count, i + 1);
            viewPager.setCurrentItem(i);
        }

        handler = new Handler();

        container = findViewById(R.id.amd);
        guideView = findViewById(R.id.ame);

        // Both events reach onResult: "add_collection" rebuilds the tabs and "update_recents"
        // posts an ActivityStartTask. onDestroy removes these observers.
        EventBus.addObserver("add_collection", this);
        EventBus.addObserver("update_recents", this);

        // Only the "true" variant takes the keyboard-guide path; any other value falls to the
        // store guide, which then runs only if it has never been shown.
        String guideVariant = TopicTracker.getGuideVariant();
        if (guideVariant.equals("true")) {
            LauncherApplication.initializeKeyboardGuide();
            int count = prefs.getInt("keyboard_guide_count", 0);
            // Runs only while keyboard_guide_count is under 4 and this app's input method is not
            // the default, and each run adds one to the count, so this branch runs at most four
            // times. The first run opens the full guide after 500 ms; runs 2 to 4 show the
            // tappable list bar instead.
            if (count < 4 && !InputMethodUtils.isOwnInputMethodDefault()) {
                if (count == 0) {
                    handler.postDelayed(this::openEmojiKeyboardGuide, 500);
                } else {
                    AnalyticsLogger.logEvent("Emoji_List_Bar_Show", true);

                    View bar = findViewById(R.id.vs);
                    View bg = findViewById(R.id.vt);
                    bar.setVisibility(View.VISIBLE);
                    // The bar's gradient and the ripple behind it are built in code from the given
                    // color values and corner radius.
                    bar.setBackground(DrawableFactory.createDrawable(-10931, -18161, 0.0f, true, true));
                    bar.setOnClickListener(new OpenListClickListener(this));
                    bg.setBackground(DrawableFactory.createRipple(-1500903, DisplayUtils2.dpToPx(4), false));
                }
                prefs.putInt("keyboard_guide_count", count + 1);
            }
        } else {
            int showCount = prefs.getInt("store_guide_count", 0);
            if (showCount == 0) {
                showStoreGuide();
            }
        }
    }

    /**
     * Shows the store guide while store_guide_count is at most 3, then adds one to the count, so
     * it can appear at most four times in all. When the limit is reached, the method returns and
     * guideState stays as it was.
     */
    public final void showStoreGuide() {
        int guideCount = prefs.getInt("store_guide_count", 0);
        if (guideCount <= 3) {
            prefs.putInt("store_guide_count", guideCount + 1);
            guideState = GuideState.SHOWING;
            View ripple = findViewById(R.id.amg);
            // After 800 ms a ripple grows from 0.9 to 2.2 times its size and fades out over 1 s,
            // then is hidden again.
            handler.postDelayed(() -> {
                ripple.setVisibility(View.VISIBLE);
                ripple.setScaleX(0.9f);
                ripple.setScaleY(0.9f);
                ripple.setAlpha(1f);
                ripple.animate()
                        .scaleX(2.2f)
                        .scaleY(2.2f)
                        .alpha(0f)
                        .setDuration(1000)
                        .setInterpolator(BezierInterpolators.create(0.10f, 0.95f))
                        .withEndAction(() -> {
                            ripple.setVisibility(View.INVISIBLE);
                        })
                        .start();
            }, 800);
            // Handler tasks run by delay, not by posting order: the panel at 1500 ms, children at
            // 1750, badge at 1850 and the state change at 2050. Removing the handler's callbacks
            // in dispatchTouchEvent or onStop cancels any of them still waiting.
            handler.postDelayed(new ShowChildrenTask(this), 1750);
            handler.postDelayed(new ShowPanelTask(this), 1500);
            handler.postDelayed(new ShowBadgeTask(this), 1850);
            handler.postDelayed(new SetShowStateTask(this), 2050);
        }
    }

    /**
     * A touch while the guide is TOUCHED dismisses it: pending guide tasks are dropped, the
     * container shrinks horizontally to zero over 250 ms, its children hide at 150 ms and the
     * state resets at 250 ms. The event is still passed on through super, so the touch also
     * reaches the views under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (guideState == GuideState.TOUCHED) {
            guideState = GuideState.DISMISSED;
            handler.removeCallbacksAndMessages(null);

            container.animate().scaleX(0).setDuration(250).setInterpolator(BezierInterpolators.create(0.23f, 0.0f, 0.71f, 1f)).start();
            handler.postDelayed(new HideChildrenTask(this), 150);
            handler.postDelayed(new ResetStateTask(this), 250);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds a new adapter for the pager and the tab strip, and runs again whenever a collection
     * is added. It opens on logical page 1, the first collection, not on recents.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTabs(EmojiTabs emojiTabs) {
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(viewPager, emojiTabs);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(adapter);

        int pos = FeatureFlags3.mirrorPosition(isRtl, adapter.getCount(), 1);
        viewPager.setCurrentItem(pos);

        pagerAdapter = adapter;

        for (int i = 0, size = tabLayout.getTabCount(); i < size; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab ends with a LazyGifImageView as its custom view. The view shows the
                // placeholder drawable until the icon URI from getTabIcon loads.
                tab.setCustomView(R.layout.iv);

                String icon = adapter.getTabIcon(i);
                LazyGifImageView view = new LazyGifImageView(this);
                view.setImageResource(R.drawable.a82);
                view.setUri(icon);
                tab.setCustomView(view);
            }
        }

        // Opens the store guide when the user swipes left twice on the tab strip after it is fully
        // scrolled to the end. ACTION_DOWN records x and falls through to the move checks, where
        // the offset is still zero. Example: down at 500 and a move to 390 (110 px left) at the
        // end sets pending and re-anchors x at 390; a move to 280 then calls showStoreGuide.
        tabLayout.setOnTouchListener(new View.OnTouchListener() {
            float x;
            boolean pending = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                    case MotionEvent.ACTION_MOVE:
                        if (x - event.getX() > 100) {
                            // True when the right edge of the visible content has reached the
                            // width of the strip's first child, meaning the strip is scrolled
                            // fully to the end.
                            if (v.getScrollX() + v.getWidth() - v.getPaddingLeft() - v.getPaddingRight() >= ((ViewGroup) v).getChildAt(0).getWidth()) {
                                if (guideState == GuideState.IDLE) {
                                    if (pending) {
                                        showStoreGuide();
                                    } else {
                                        pending = true;
                                        x = event.getX();
                                    }
                                }
                            }
                        }
                        // A swipe of more than 100 px back to the right cancels a pending first
                        // swipe and re-anchors x there.
                        if (event.getX() - x > 100) {
                            pending = false;
                            x = event.getX();
                        }
                        break;
                }
                // Returns false so the tab strip still scrolls and handles taps itself.
                return false;
            }
        });

        // Shows the store guide when the pager is scrolled to its last page twice in a row while
        // the guide is IDLE. Example: with 6 pages the check is position + offset >= 5; the first
        // such callback sets atEnd, the next one calls showStoreGuide, and any callback short of
        // the end clears atEnd.
        adapter.scrollListener = new PageScrollListener() {
            boolean atEnd = false;

            @Override
            public void onScrolled(int position, float offsetFraction) {
                if (position + offsetFraction >= (adapter.getCount() - 1) && guideState == GuideState.IDLE) {
                    if (atEnd) {
                        showStoreGuide();
                    } else {
                        atEnd = true;
                    }
                } else {
                    atEnd = false;
                }
            }
        };
    }

    public final void openEmojiKeyboardGuide() {
        // Registers for the selection event before the guide activity starts, so onResult can hide
        // the bar and show the confirmation dialog.
        EventBus.addObserver("emoji_keyboard_selected", this);

        Intent intent = new Intent();
        intent.setClass(this, EmojiKeyboardGuide.class);
        startActivity(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        SessionTracker2.startSession("Personalization");
    }

    @Override
    public void onResume() {
        super.onResume();
        // busy blocks emoji clicks after one opens a viewer or share. Clearing it here and in
        // onPause lets the user tap again after coming back.
        pagerAdapter.busy = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        pagerAdapter.busy = false;
    }

    /**
     * Drops every pending handler task, including store-guide steps, and hides the guide views if
     * the guide ever started. guideState keeps its value, so after a restart the swipe and scroll
     * triggers stay off unless it is IDLE.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        if (guideState != GuideState.IDLE) {
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setVisibility(View.INVISIBLE);
            }
            container.setVisibility(View.INVISIBLE);
            guideView.setVisibility(View.INVISIBLE);
        }

        // Runs any deferred recents refresh now, since the pager may never return to idle off the
        // recents page before the screen leaves.
        pagerAdapter.runPendingRunnable();
        pagerAdapter.busy = false;

        // Image requests for this activity are released only when it is finishing, not on an
        // ordinary stop. Any failure there is only printed.
        if (isFinishing()) {
            try {
                ((ImageRequestManager) ImageLoader.with(this)).release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SessionTracker2.endSession("Personalization");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super has already finished the screen; the gift broadcast goes out only when
        // InterstitialAdTimer allows it.
        if (InterstitialAdTimer.shouldShow()) {
            InterstitialGiftBroadcastReceiver.sendGiftBroadcast(this, true, InterstitialGiftBroadcastReceiver.GiftSource.EMOJI.label);
        }
    }

    @Override
    public final void onResult(String event, ScreenResult result) {
        switch (event) {
            case "add_collection":
                // A new collection changes the page count, so the pager, tabs and adapter are
                // built again from the current EmojiTabs.
                setupTabs(EmojiTabs.getInstance());
                break;
            case "update_recents":
                if (pagerAdapter != null) {
                    // Reacts only once the pager adapter exists.
                    UiHandler.post(new ActivityStartTask(this));
                }
                break;
            case "emoji_keyboard_selected":
                // After the keyboard is chosen, the list bar is removed from the layout and a
                // title-less dialog is shown, then closed by DialogDismissTask 2 s later.
                findViewById(R.id.vs).setVisibility(View.GONE);
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.la);
                dialog.getWindow().setBackgroundDrawable(DrawableFactory.createRipple(-1, DisplayUtils2.dpToPx(6.5f), false));
                dialog.show();
                handler.postDelayed(new DialogDismissTask(this, dialog), 2000);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EmojiDownloader downloader = EmojiDownloader.EmojiDownloaderHolder.getInstance();
        // Cancels every queued selling-point download and empties the shared map, so no request
        // started for this screen stays registered after it is destroyed.
        for (Map.Entry<String, SellingPointRequest> entry : downloader.requests.entrySet()) {
            Downloader.getInstance().cancel(entry.getValue());
        }
        downloader.requests.clear();
        EventBus.removeObserver(this);
    }

    /**
     * Backs the recents page with items read from the "recents" string list in prefs, and shows
     * its empty view while there are none.
     */
    public static final class RecentsAdapter extends MagicEmojiAdapter {
        private List<EmojiItem2> items = new ArrayList<>();
        private View emptyView;

        RecentsAdapter(Activity activity, View noEmojis, View.OnClickListener listener) {
            super(activity, listener);
            refresh(noEmojis);
        }

        public final void refresh(View noEmojis) {
            items.clear();
            for (String s : prefs.getStringList("recents")) {
                EmojiItem2 item = EmojiItem2.fromString(s);

                // Keeps only entries that parse. GIF entries also need a non-empty gifUrl, since
                // the viewer needs one to play them.
                if (item != null && (!item.isGif || !TextUtils.isEmpty(item.gifUrl))) {
                    items.add(item);
                }
            }

            updateEmptyState(noEmojis);
        }

        /**
         * Remembers the empty view passed in. A later call with null reuses the stored view, so
         * the first call must pass a non-null one.
         */
        private void updateEmptyState(View noEmojis) {
            notifyDataSetChanged();
            if (noEmojis == null) {
                noEmojis = emptyView;
            } else {
                emptyView = noEmojis;
            }
            noEmojis.setVisibility(items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((MagicEmojiViewHolder) holder, items.get(position));
        }
    }

    public interface PageScrollListener {
        void onScrolled(int position, float offsetFraction);
    }

    /**
     * Builds the pages and keeps the pager's bookkeeping: scroll state, which page is current,
     * which pages have been logged as viewed, and a deferred refresh of recents. It is also the
     * click listener for every emoji cell and the share callback.
     */
    public final class EmojiPagerAdapter extends BasePagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener, EmojiShareHelper.ShareCallback {
        private ViewPager viewPager;
        private boolean fromRecents;
        /**
         * Set after an emoji is opened or shared; it is cleared by onTimeout, onResume, onPause
         * and onStop.
         */
        boolean busy;
        /**
         * Holds only the latest deferred task; a newer one replaces it before it runs.
         */
        private Runnable pendingRunnable;
        private int currentPosition = -1;
        /**
         * currentPosition and lastPosition hold raw pager positions and are used only by
         * trackSlide. lastPosition is copied from currentPosition when a drag starts.
         */
        private int lastPosition = -1;
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;
        /**
         * Page views already logged, so each page is logged at most once while it exists.
         */
        private Set<View> viewedPages = new HashSet<>();
        PageScrollListener scrollListener;
        EmojiTabs tabs;
        public RecentsAdapter recentsAdapter;

        @SuppressLint("HandlerLeak")
        EmojiPagerAdapter(ViewPager viewPager, EmojiTabs emojiTabs) {
            super();

            this.viewPager = viewPager;
            tabs = emojiTabs;

            // Starts at the same page setupTabs selects first.
            currentPosition = FeatureFlags3.mirrorPosition(isRtl, getCount(), 1);
        }

        @Override
        public int getCount() {
            // Page 0 is recents and each collection follows it, so a data index is always the
            // logical page minus one.
            return tabs.getCount() + 1;    // extra tab for recents
        }

        String getTabIcon(int i) {
            i = FeatureFlags3.mirrorPosition(isRtl, getCount(), i);
            // Recents uses an app resource URI built from the package name; the other tabs take
            // the icon of the collection at that data index.
            return i == 0 ? Uri.parse("android.resource://" + MainApplication.getAppContext().getPackageName()
                    + "/2130838345").toString() : tabs.getIcon(toDataPosition(i));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public Object instantiateItem(ViewGroup container, int position0) {
            int position = FeatureFlags3.mirrorPosition(isRtl, getCount(), position0);
            ViewGroup pageRoot;
            RecyclerViewWidthSlideListener page;
            if (position == 0) {
                pageRoot = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.it, container, false);
                page = createPage(container, position, pageRoot.findViewById(R.id.am8));
                pageRoot.addView(page);
            } else {
                pageRoot = page = createPage(container, position, null);
            }

            // Sliding up logs a slide-up event and a page view; sliding down logs only the page
            // view. trackPageViewed logs each page once.
            page.setOnSlideListener(new RecyclerViewWidthSlideListener.OnSlideListener() {
                @Override
                public void onSlideUp() {
                    if (position == 0) {
                        AnalyticsLogger.logEvent("Emoji_Tab_Slideup", "type", normalizeTabName("Recents"));
                        trackPageViewed(page, "Recents");
                    } else {
                        AnalyticsLogger.logEvent("Emoji_Tab_Slideup", "type", normalizeTabName(tabs.getName(toDataPosition(position))));
                        trackPageViewed(page, tabs.getName(toDataPosition(position)));
                    }
                }

                @Override
                public void onSlideDown() {
                    if (position == 0) {
                        trackPageViewed(page, "Recents");
                    } else {
                        trackPageViewed(page, tabs.getName(toDataPosition(position)));
                    }
                }
            });

            container.addView(pageRoot);
            return pageRoot;
        }

        private RecyclerViewWidthSlideListener createPage(ViewGroup container, int position, View noEmojis) {
            Context context = container.getContext();
            Resources resources = context.getResources();

            RecyclerViewWidthSlideListener page = new RecyclerViewWidthSlideListener(context);
            page.setAdapter(createAdapter(position, noEmojis));
            int padding = resources.getDimensionPixelSize(R.dimen.lq);
            int spacing = resources.getDimensionPixelSize(R.dimen.lp);

            // Four columns, matching the spacing decoration's span count. Turning clipping off
            // lets items scroll through the padding rather than being cut off at it.
            page.setLayoutManager(new GridLayoutManager(context, 4));
            page.setPadding(padding, padding, padding, padding);
            page.setClipToPadding(false);
            page.addItemDecoration(new GridSpacingDecoration2(4, spacing, false, false));
            return page;
        }

        /**
         * Also keeps the recents adapter in recentsAdapter, so onPageSelected can read its item
         * count.
         */
        private MagicEmojiAdapter createAdapter(int position, View noEmojis) {
            if (position == 0) {
                return recentsAdapter = new RecentsAdapter(EmojiActivity.this, noEmojis, this);
            } else {
                return new CollectionAdapter(EmojiActivity.this, tabs.getItems(toDataPosition(position)), this);
            }
        }

        /**
         * Clears the recents adapter reference when that page goes. It also cancels image loads in
         * the page's ImageViews and forgets the page's viewed flag before removing it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position0, Object object) {
            int position = FeatureFlags3.mirrorPosition(isRtl, getCount(), position0);
            if (position == 0) {
                recentsAdapter = null;
            }

            View view = (View) object;
            recycleViews(view);
            viewedPages.remove(object);
            container.removeView(view);
        }

        /**
         * Walks the view tree depth-first and clears pending image work for every ImageView found.
         */
        private void recycleViews(View view) {
            if (view instanceof ViewGroup) {
                for (int i = 0, size = ((ViewGroup) view).getChildCount(); i < size; i++) {
                    recycleViews(((ViewGroup) view).getChildAt(i));
                }
            } else if (view instanceof ImageView) {
                ((ImageRequestManager) ImageLoader.withContext(view.getContext())).clear(view);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Maps a logical page to a collection index: page 1 becomes data 0. Page 0 is recents and
         * throws; negative values pass through unchanged.
         */
        int toDataPosition(int position) {
            if (position > 0) {
                position--;
            } else if (position == 0) {
                throw new IllegalArgumentException("Position " + position + " is for recents tab");
            }
            return position;
        }

        @Override
        public void onClick(View view) {
            // Ignores taps while an earlier one is still being handled.
            if (busy) {
                return;
            }
            Context context = view.getContext();
            Object tag = view.getTag();
            if (tag instanceof EmojiItem2) {
                EmojiItem2 emojiItem = (EmojiItem2) tag;
                if (emojiItem.isGif) {
                    Intent intent = new Intent();
                    intent.setClass(context, EmojiShowActivity.class);
                    intent.putExtra("emoji_info", emojiItem);
                    // GIFs open in the viewer, labelled "Recents" when tapped on the recents page.
                    // Other emoji are shared directly, and the result comes back through onShared
                    // or onTimeout.
                    intent.putExtra("collection_name", fromRecents ? "Recents" : emojiItem.collection);
                    context.startActivity(intent);
                    AnalyticsLogger.logEvent("Emoji_Magic_view", true);
                } else {
                    EmojiShareHelper.shareStickerFromActivity((Activity) context, emojiItem, this);
                }
                busy = true;
                trackRecyclerClick(view, emojiItem);
            }
        }

        /**
         * Walks up from the tapped cell to its enclosing RecyclerView and logs that page as viewed
         * under the item's collection. If there is no such ancestor, nothing is logged.
         */
        private void trackRecyclerClick(View view, EmojiItem2 emojiItem) {
            while (view != null) {
                if (view instanceof RecyclerView) {
                    trackPageViewed(view, emojiItem.collection);
                    break;
                } else {
                    ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }
            }
        }

        @Override
        public void onTimeout() {
            busy = false;
        }

        /**
         * Moves the shared item to the front of the stored recents list: any equal entry is
         * removed first, so an item appears only once. Example: [b, a, c] after sharing a becomes
         * [a, b, c]. Afterwards the page refresh is scheduled and the change is broadcast and
         * logged.
         */
        @Override
        public void onShared(EmojiItem2 emojiItem2) {
            List<String> recents = ListSerializer.deserialize(prefs.getString("recents", ""));
            String string = emojiItem2.toString();
            recents.remove(string);
            recents.add(0, string);
            prefs.putString("recents", ListSerializer.serialize(recents));
            UiHandler.post(this::runWhenIdle);

            EmojiActivity.this.sendBroadcast(new Intent("actino.recent.change"));
            AnalyticsLogger.logEvent("Emoji_Tab_Send", true, "type", normalizeTabName(emojiItem2.collection), "name", emojiItem2.name);
            AnalyticsLogger.logEvent("Emoji_Tab_Share_Show", "type", normalizeTabName(emojiItem2.collection));
            FeatureFlagsLogger.logTopicEvent("topic-1536904204150-678", "emoji_used_from_emoji_list");
            fromRecents = false;
        }

        /**
         * Runs a ListenerNotifyTask at once only if the current page is not recents and the pager
         * is idle. Otherwise it is stored, and a page change away from recents, a return to idle,
         * or onStop runs it.
         */
        public void runWhenIdle() {
            Runnable runnable = new ListenerNotifyTask(this);
            if (fromRecents || scrollState != ViewPager.SCROLL_STATE_IDLE) {
                pendingRunnable = runnable;
            } else {
                runnable.run();
            }
        }

        @Override
        public void onPageScrolled(int position, float offsetFraction, int offset) {
            scrollListener.onScrolled(position, offsetFraction);
        }

        /**
         * fromRecents still describes the previous page until the last line, so leaving recents
         * while idle runs the deferred refresh. The Recents_Empty event uses the pager itself as
         * its key, so it is logged only once while the pager is tracked.
         */
        @Override
        public void onPageSelected(int position0) {
            int position = FeatureFlags3.mirrorPosition(isRtl, getCount(), position0);
            boolean t = position == 0;
            if (fromRecents && !t && scrollState == ViewPager.SCROLL_STATE_IDLE) {
                runPendingRunnable();
            }
            if (recentsAdapter != null && recentsAdapter.getItemCount() == 0) {
                trackPageViewed(viewPager, "Recents_Empty");
            }
            if (position == 0) {
                trackSlide(position0, "Recents");
            } else {
                trackSlide(position0, tabs.getName(toDataPosition(position)));
            }
            fromRecents = t;
        }

        /**
         * On a return to idle from dragging or settling, runs any deferred refresh unless recents
         * is showing. A drag start records the page it began on for trackSlide. scrollState is
         * updated last so these checks see the previous state.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
                        if (!fromRecents) {
                            runPendingRunnable();
                        }
                    }
                    break;

                case ViewPager.SCROLL_STATE_DRAGGING:
                    lastPosition = currentPosition;
                    break;

                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }

            scrollState = state;
        }

        /**
         * Clears the field before running the task, so the task runs only once.
         */
        final void runPendingRunnable() {
            if (pendingRunnable != null) {
                Runnable runnable = pendingRunnable;
                pendingRunnable = null;
                runnable.run();
            }
        }

        final void trackPageViewed(View recycler, String collection) {
            if (!viewedPages.contains(recycler)) {
                viewedPages.add(recycler);
                AnalyticsLogger.logEvent("Emoji_Tab_PageViewed", "type", normalizeTabName(collection));
                FeatureFlagsLogger.logTopicEvent("topic-1537186038368-685", "emoji_tab_pageviewed");
            }
        }

        /**
         * A move to the next page after a drag that started on the current page logs a left slide.
         * A move to the previous page after such a drag logs nothing, and any other change counts
         * as a tab click. Example: current 2 with a drag from 2: landing on 3 logs a slide,
         * landing on 1 logs nothing; a tap from 2 to 5 logs a click.
         */
        private void trackSlide(int position, String collection) {
            if (position == currentPosition + 1 && lastPosition == currentPosition) {
                AnalyticsLogger.logEvent("Emoji_Tab_Slideleft", "type", collection);
                FeatureFlagsLogger.logTopicEvent("topic-1537186038368-685", "emoji_tab_slideleft");
            } else if (position != currentPosition - 1 || lastPosition != currentPosition) {
                FeatureFlagsLogger.logTopicEvent("topic-1537186038368-685", "emoji_tab_click");
            }
            currentPosition = position;
        }

        /**
         * Recents labels pass through unchanged. Any other name is reported as "Recents" while the
         * recents page is current, since the tap came from there.
         */
        private String normalizeTabName(String name) {
            switch (name) {
                case "Recents":
                case "Recents_Empty":
                    return name;
            }
            if (fromRecents) {
                return "Recents";
            }
            return name;
        }
    }
}
