/*
 * Hosts a ViewPager whose page 0 is the keyboard view supplied by the listener. Page 1 is the
 * recent emoji page, and each later page shows one emoji section. On inflation it creates an
 * ActionBar and installs it in the panel manager's customize bar. The broadcast receiver either
 * refreshes the recent page or reposts a full panel refresh. The inner adapter holds back
 * recent-page refreshes while that page is showing or the pager is moving. Touches are watched for
 * leftward swipes, which are logged.
 */
package com.welrano.launcher.keyboard.launcherkeyboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormerio.inputmethod.framework.InputView;
import com.welrano.launcher.keyboard.EmojiInputMethodService;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AutopilotLogger;
import com.drarerix.emoticon.love.screen.BasePagerAdapter;
import com.drarerix.emoticon.love.screen.BroadcastCallback;
import com.drarerix.emoticon.love.screen.EmoticonKeyboardService;
import com.drarerix.emoticon.love.screen.EmojiItem2;
import com.drarerix.emoticon.love.screen.EmojiPageAdapter;
import com.drarerix.emoticon.love.screen.EmojiShareHelper;
import com.drarerix.emoticon.love.screen.EmojiTabs;
import com.drarerix.emoticon.love.screen.GridSpacingDecoration2;
import com.drarerix.emoticon.love.screen.KeyboardSwitcher;
import com.drarerix.emoticon.love.screen.ListSerializer;
import com.drarerix.emoticon.love.screen.MagicEmojiAdapter;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.Panel;
import com.drarerix.emoticon.love.screen.PanelManager;
import com.drarerix.emoticon.love.screen.PanelRefreshTask;
import com.drarerix.emoticon.love.screen.PendingRefreshTask;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RecentPageAdapter;
import com.drarerix.emoticon.love.screen.RemoteSettings;
import com.drarerix.emoticon.love.screen.ThemeManager;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.view.RecyclerViewWidthSlideListener;

import java.util.List;

public class LauncherKeyBoardPanelView extends FrameLayout {
    private static final String TAG = LauncherKeyBoardPanelView.class.getSimpleName();
    /**
     * Shared by all instances. The adapter stores the serialized recent list here under "recents".
     */
    private static RemoteSettings prefs = RemoteSettings.create(MainApplication.getAppContext(), AppContext2.PREFS_NAME);
    public EmojiTabs emojiData;
    public ViewPager pager;
    public EmojiPagerAdapter adapter;
    /**
     * A recent-list change refreshes only the adapter, and only if one exists. A tab change posts
     * a full refresh of the panel.
     */
    public BroadcastCallback receiver = new BroadcastCallback() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "actino.recent.change":
                    if (adapter != null) {
                        adapter.refreshWhenIdle();
                    }
                    break;

                case "action.tab.change":
                    refresh();
                    break;
            }
        }
    };
    public Panel.OnPanelActionListener listener;
    public ActionBar actionBar;
    public boolean loaded;
    private int touchSlop;
    private int downX;
    private int lastX;
    private boolean swiping;
    private int dragDistance;

    public LauncherKeyBoardPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        pager = (ViewPager) findViewById(R.id.ud);


        // The bar is inflated without a parent. It is attached only if the switcher and panel
        // manager exist and a customize bar is already present.
        actionBar = (ActionBar) View.inflate(getContext(), R.layout.l0, null);
        KeyboardSwitcher keyboardSwitcher = EmojiInputMethodService.updateLocale();
        if (keyboardSwitcher != null) {
            PanelManager panelManager = keyboardSwitcher.panelManager;
            if (panelManager != null && panelManager.getCustomizeBar() != null) {
                // The bar's old children are cleared before this ActionBar replaces it.
                panelManager.getCustomizeBar().removeAllViews();
                panelManager.setCustomizeBar(actionBar);            }

        }

    }

    public void setOnPanelActionListener(Panel.OnPanelActionListener listener) {
        this.listener = listener;
    }





    /**
     * Position 0 is the keyboard, 1 is recent, and 2 onwards are the sections.
     */
    public void setCurrentItem(int position) {
        pager.setCurrentItem(position);
    }

    public final void refresh() {
        // Posts the work to UiHandler instead of doing it inline, so the refresh happens later.
        UiHandler.post(new PanelRefreshTask(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Uses the same leftward-drag detection as ActionBarTabLayout but logs its own event. The
        // event is always passed on unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                lastX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int difference = x - lastX;
                if (difference < 0 && Math.abs(difference) > touchSlop) {
                    swiping = true;
                }
                dragDistance += x - lastX;
                if (!swiping && dragDistance < 0 && Math.abs(dragDistance) > touchSlop) {
                    swiping = true;
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    AnalyticsLogger.logEvent("Keyboard_Below_Slideleft");
                }
                swiping = false;
                dragDistance = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the pager's pages and also listens to the pager and to emoji clicks and shares. That
     * lets it delay recent-page refreshes until they would not disturb the user.
     */
    public final class EmojiPagerAdapter extends BasePagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener, EmojiShareHelper.ShareCallback {
        public RecentPageAdapter recentPage;


        /**
         * scrollState mirrors the pager's last scroll state, and recentSelected is true while page
         * 1 is current. pendingRefresh holds at most one delayed refresh; a newer request replaces
         * it.
         */
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;
        private Runnable pendingRefresh;
        private boolean recentSelected;

        @Override
        public final int getCount() {
            // The two extra pages are the keyboard and the recent page. For example, 8 sections
            // give 10 pages, with section k on page k + 2.
            return emojiData == null ? 2 : emojiData.getSectionCount() + 2;
        }



        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View v;
            if (position == 0) {
                // The listener must already be set, since it supplies the keyboard view. That view
                // is forced to refresh, and its suggestion strip is reset to its defaults.
                v = listener.getKeyboardView();
                v.setBackgroundColor(ThemeManager.getInstance().getBackgroundColor());
                InputView inputView = (InputView) v.findViewById(R.id.input_view);
                EmoticonKeyboardService.getInstance().forceKeyboardRefresh = true;
                inputView.getSuggestionStripView().refreshDefaults();

            } else {
                if (position == 1) {
                    // The recent page wraps its grid in a layout with a header bar. The bar is
                    // passed on to the RecentPageAdapter.
                    ViewGroup content = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.it, container, false);
                    v = content;
                    View bar = content.findViewById(R.id.am8);
                    TextView textView = (TextView) bar.findViewById(R.id.am9);
                    textView.setText(R.string.sm);
                    View pageView = createRecyclerPage(container, position, bar);
                    content.addView(pageView);

                } else {
                    v = createRecyclerPage(container, position, null);
                }
                // The emoji pages are white; the keyboard page shows the theme behind it.
                v.setBackgroundColor(Color.WHITE);
            }
            container.addView(v);
            return v;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE: every page is destroyed and recreated on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        /**
         * Every emoji page is a 4-column grid. Clipping to padding is off, so items can scroll
         * through the padded margin.
         */
        private RecyclerViewWidthSlideListener createRecyclerPage(ViewGroup container, int position, View bar) {
            Context context = container.getContext();
            Resources resources = context.getResources();
            RecyclerViewWidthSlideListener recyclerView = new RecyclerViewWidthSlideListener(context);
            recyclerView.setAdapter(createPageContent(position, bar));
            int p = resources.getDimensionPixelSize(R.dimen.lq);
            int s = resources.getDimensionPixelSize(R.dimen.lp);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setPadding(p, p, p, p);
            recyclerView.setClipToPadding(false);
            recyclerView.addItemDecoration(new GridSpacingDecoration2(4, s, false, false));
            return recyclerView;
        }

        private MagicEmojiAdapter createPageContent(int position, View bar) {
            MagicEmojiAdapter page;
            // Position 1 also keeps a reference in recentPage. Every other position reads section
            // position - 2; for example, page 2 shows section 0.
            if (position == 1) {
                recentPage = new RecentPageAdapter(bar, this, (byte) 0);
                page = recentPage;
            } else {
                page = new EmojiPageAdapter(emojiData.getSection(position - 2), this);
            }
            return page;
        }

        public final void refreshWhenIdle() {
            Runnable task = new PendingRefreshTask(this);
            // Runs at once only when the recent page is not showing and the pager is idle.
            // Otherwise the refresh waits for onPageSelected or onPageScrollStateChanged.
            if (recentSelected || scrollState != ViewPager.SCROLL_STATE_IDLE) {
                pendingRefresh = task;
            } else {
                task.run();
            }
        }

        private void runPendingRefresh() {
            if (pendingRefresh != null) {
                Runnable task = pendingRefresh;
                // The slot is cleared before the task runs, so any refresh the task itself
                // requests is kept rather than erased.
                pendingRefresh = null;
                task.run();
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public final void onPageSelected(int position) {
            boolean recentSelected = position == 1;
            // Leaving the recent page while the pager is idle runs the held refresh here. If the
            // pager is still scrolling, onPageScrollStateChanged runs it once the scroll settles.
            if (this.recentSelected && !recentSelected && scrollState == ViewPager.SCROLL_STATE_IDLE) {
                runPendingRefresh();
            }
            this.recentSelected = recentSelected;
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // Runs the held refresh when a scroll settles on a page other than recent.
            if (state == ViewPager.SCROLL_STATE_IDLE && scrollState != ViewPager.SCROLL_STATE_IDLE && !recentSelected) {
                runPendingRefresh();
            }
            scrollState = state;
        }

        @Override
        public final void onTimeout() {

        }

        @Override
        public final void onClick(View view) {
            // The clicked view's tag must be an EmojiItem2. This adapter is passed as the share
            // callback, so a completed share comes back through onShared.
            EmojiItem2 item = (EmojiItem2) view.getTag();
            EmojiShareHelper.shareSticker(item, this);
            AnalyticsLogger.logEvent("Keyboard_Emoji_Used", true, new String[]{"Type", item.type});
            AutopilotLogger.logTopicEvent("topic-1536904204150-678", "emoji_used_from_keyboard");
        }

        @Override
        public final void onShared(EmojiItem2 item) {
            List<String> recents = ListSerializer.deserialize(prefs.getStringFallback("recents", ""));
            String key = item.toString();
            // Move the shared item to the front of the recent list
            if (recents.remove(key)) {
                String tag = TAG;
            } else {
                String tag = TAG;
            }
            recents.add(0, key);
            prefs.putStringCommit("recents", ListSerializer.serialize(recents));
            // Posted to UiHandler, and still held back if the recent page is showing or the pager
            // is moving.
            UiHandler.post(this::refreshWhenIdle);
        }

        private EmojiPagerAdapter() {
        }

        public EmojiPagerAdapter(byte flag) {
            this();
        }
    }
}
