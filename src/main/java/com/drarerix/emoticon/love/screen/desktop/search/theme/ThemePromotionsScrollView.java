/*
 * Horizontal strip of theme promotions for the search screen, built the same way as the game
 * strip. setThemes queues the configured items, passes the queue through
 * PromotionConfig.rotateByCounters and posts the first item to an inner Handler. That handler adds
 * one tile per message and appends a more tile 300 ms after the last item. Tapping a theme tile
 * opens it through the Launcher and reports the click, and tapping the more tile opens
 * CustomizeActivity. Items whose package passes FeatureFlags3.isEnabled get no tile.
 */
package com.drarerix.emoticon.love.screen.desktop.search.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PromotionConfig;
import com.drarerix.emoticon.love.screen.PromotionItem;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ThemeReporter;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import java.util.LinkedList;

public class ThemePromotionsScrollView extends HorizontalScrollView
        implements View.OnClickListener {

    /**
     * Identity tag for the more tile, compared by reference in onClick.
     */
    private Object moreTag = new Object();
    private final Launcher host;
    private ViewGroup container;
    private PromotionConfig themes;
    /**
     * Items waiting to become tiles, taken from the head by the handler.
     */
    private LinkedList<PromotionItem> pendingThemes = new LinkedList<>();
    private ThemeScrollHandler handler = new ThemeScrollHandler();

    public ThemePromotionsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host = Launcher.getLauncher(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (ViewGroup) getChildAt(0);
    }

    public void setThemes(PromotionConfig themes) {
        // The first non-null config wins and later calls do nothing; a null call leaves room for a
        // later one.
        if (this.themes == null) {
            this.themes = themes;

            if (this.themes != null) {
                handler.removeCallbacksAndMessages(null);
                container.removeAllViewsInLayout();
                pendingThemes.clear();
                pendingThemes.addAll(this.themes.items);

                // The queue goes through rotateByCounters with three counter keys and 4 before any
                // item is taken, so whatever that call does to the list decides which tile comes
                // first.
                PromotionConfig.rotateByCounters(pendingThemes,
                        "theme_search_promotions_all_steps",
                        "theme_search_promotions_over_count",
                        "theme_search_promotions_show_times", 4);

                if (!pendingThemes.isEmpty()) {
                    handler.sendMessage(Message.obtain(handler, ThemeScrollHandler.MSG_ADD_THEME,
                            pendingThemes.removeFirst()));
                }
            }
        }
    }

    private boolean slideReported = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Re-arm so each touch gesture logs at most one slide.
                slideReported = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!slideReported) {
            slideReported = true;
            // Direction comes from the first scroll step after a touch down: x 50 to 80 logs
            // Right.
            AnalyticsLogger.logEvent("Theme_InSearch_Slide", new String[]{"type", l > oldl ? "Right" : "Left"});
        }
    }

    @Override
    public void onClick(View v) {
        // A tile counts as a theme only if its tag is a PromotionItem; the package name for the
        // report is read from that tag.
        if (v.getTag() instanceof PromotionItem) {
            String packageName = ((PromotionItem) v.getTag()).packageName;

            host.openAppFromView(v, "Search");

            AnalyticsLogger.logEvent("Theme_InSearch_Clicked");

            ThemeReporter.report(packageName, "InSearch");
        } else if (v.getTag() == moreTag) {
            AnalyticsLogger.logEvent("Theme_InSearch_MoreClicked");

            Intent intent = CustomizeActivity.createIntent(host, "From Search", 0);
            // Opens CustomizeActivity with theme_tab set to 1, marked as coming from search.
            intent.putExtra("theme_tab", 1);
            host.startActivity(intent);
        }
    }

    @SuppressLint("HandlerLeak")
    final class ThemeScrollHandler extends Handler {
        static final int MSG_ADD_THEME = 1;

        @Override
        public final void handleMessage(Message msg) {
            boolean finished = false;
            // After the host is destroyed, drop every queued message and stop adding tiles.
            if (host.isDestroyed()) {
                removeCallbacksAndMessages(null);
                finished = true;
            }

            if (!finished) {
                switch (msg.what) {
                    case MSG_ADD_THEME:
                        PromotionItem theme = (PromotionItem) msg.obj;
                        // A skipped item still reaches the chaining step below, so the queue keeps
                        // draining.
                        if (!FeatureFlags3.isEnabled(theme.packageName)) {
                            BubbleTextView themeView = (BubbleTextView) LayoutInflater.from(getContext())
                                    .inflate(R.layout.rj, container, false);
                            themeView.setPromotionItem(theme, true, false);
                            // Tile text colour comes from R.color.rb, resolved against the host.
                            themeView.setTextColor(ContextCompat.getColor(host, R.color.rb));
                            themeView.setOnClickListener(ThemePromotionsScrollView.this);
                            themeView.setFocusable(true);
                            container.addView(themeView);
                        }

                        if (!pendingThemes.isEmpty()) {
                            // Post the next item, or schedule the more tile 300 ms after the queue
                            // empties.
                            this.sendMessage(Message.obtain(this, MSG_ADD_THEME, pendingThemes.removeFirst()));
                        } else {
                            sendMessageDelayed(Message.obtain(this, ThemeScrollHandler.MSG_ADD_MORE), 300);
                        }
                        break;
                    case MSG_ADD_MORE:
                        View moreView = LayoutInflater.from(getContext())
                                .inflate(R.layout.rk, container, false);
                        moreView.setOnClickListener(ThemePromotionsScrollView.this);
                        moreView.setFocusable(true);
                        moreView.setTag(moreTag);
                        container.addView(moreView);
                        break;
                }
            }
        }
        /**
         * Value 0 marks the more tile and MSG_ADD_THEME (1) a theme, so msg.what picks the branch.
         */
        static final int MSG_ADD_MORE = 0;
    }
}
