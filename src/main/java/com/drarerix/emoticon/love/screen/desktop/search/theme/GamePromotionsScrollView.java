/*
 * Horizontal strip of game cards for the search screen, ending with a tile that opens the full
 * game list. setGames queues the games and posts the first one to an inner Handler. Each handled
 * message adds one card and posts the next, so cards arrive one per message rather than in a
 * single pass, and the more tile is appended 300 ms after the last card. Scrolling logs one slide
 * event per touch gesture, and the handler drops its queue once the host Launcher is destroyed.
 */
package com.drarerix.emoticon.love.screen.desktop.search.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bravoria.gamecenter.Game;
import com.bravoria.gamecenter.GameListActivity;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.GameCardData;
import com.drarerix.emoticon.love.screen.GameCardView;
import com.drarerix.emoticon.love.screen.GameLauncher;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;

import java.util.LinkedList;
import java.util.List;

public class GamePromotionsScrollView extends HorizontalScrollView
        implements View.OnClickListener {

    /**
     * Identity marker set as the more tile's tag so onClick can recognise that tile by reference.
     */
    private Object moreTag = new Object();
    private final Launcher host;
    private ViewGroup container;
    private List<Game> games;
    /**
     * Games not yet turned into cards; the handler takes them from the head one at a time.
     */
    private LinkedList<Game> pendingGames = new LinkedList<>();
    /**
     * Created with the view, so it posts to the looper of the thread that builds the view.
     */
    private GameScrollHandler handler = new GameScrollHandler();

    public GamePromotionsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host = Launcher.getLauncher(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The scroll view's single child holds the cards; setGames needs this to have run first.
        container = (ViewGroup) getChildAt(0);
    }

    public void setGames(List<Game> games) {
        // Only the first non-null list takes effect and later calls are ignored; a null call
        // leaves the field null, so a later list can still be set.
        if (this.games == null) {
            this.games = games;

            if (this.games != null) {
                // Clear queued messages and existing children before refilling the queue; an empty
                // list posts nothing, so no more tile is added either.
                handler.removeCallbacksAndMessages(null);
                container.removeAllViewsInLayout();
                pendingGames.clear();
                pendingGames.addAll(this.games);

                if (!pendingGames.isEmpty()) {
                    handler.sendMessage(Message.obtain(handler, GameScrollHandler.MSG_ADD_GAME,
                            pendingGames.removeFirst()));
                }
            }
        }
    }

    private boolean slideReported = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch re-arms reporting, so each gesture logs at most one slide.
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
            // Direction comes from the first scroll step: moving from x 100 to 120 logs Right, and
            // 120 to 100 logs Left.
            AnalyticsLogger.logEvent("Games_InSearch_Slide", true, new String[]{
                    "type", l > oldl ? "Right" : "Left"});
        }
    }

    @Override
    public void onClick(View v) {
        // Only the more tile registers this view as its listener and carries moreTag.
        if (v.getTag() == moreTag) {
            AnalyticsLogger.logEvent("Games_InSearch_MoreClicked");

            PrefsManager prefsManager = PrefsManager.getInstance(
                    AppContext2.context);
            // Flags stored so other code can tell that the game list was opened from search.
            prefsManager.putBoolean("gameIsOpenFromSearch", true);
            prefsManager.putBoolean("isBackGameClicked", false);

            GameLauncher.getInstance();
            GameLauncher.setSource("search");
            AnalyticsLogger.logEvent("NewGameCenter_Show", new String[]{"from", "search"});

            Intent intent = new Intent(getContext(), GameListActivity.class);
            host.startActivity(intent);
        }
    }

    @SuppressLint("HandlerLeak")
    final class GameScrollHandler extends Handler {
        static final int MSG_ADD_GAME = 1;

        @Override
        public final void handleMessage(Message msg) {
            boolean finished = false;
            // Once the host is destroyed, pending messages are dropped and nothing more is added.
            if (host.isDestroyed()) {
                removeCallbacksAndMessages(null);
                finished = true;
            }

            if (!finished) {
                switch (msg.what) {
                    case MSG_ADD_GAME:
                        Game game = (Game) msg.obj;
                        GameCardView gameView = new GameCardView(getContext());
                        gameView.bindData(new GameCardData(6, game));
                        // Each card is 90 dp wide with 4.66 dp of margin on both sides.
                        int width = DisplayUtils2.dp(90);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = layoutParams.leftMargin = DisplayUtils2.dp(4.66f);
                        container.addView(gameView, layoutParams);

                        // Chain the next game, or, once the queue is empty, schedule the more tile
                        // for 300 ms later.
                        if (!pendingGames.isEmpty()) {
                            this.sendMessage(Message.obtain(this, MSG_ADD_GAME, pendingGames.removeFirst()));
                        } else {
                            sendMessageDelayed(Message.obtain(this, GameScrollHandler.MSG_ADD_MORE), 300);
                        }
                        break;
                    case MSG_ADD_MORE:
                        View moreView = LayoutInflater.from(getContext())
                                .inflate(R.layout.r3, container, false);
                        moreView.setOnClickListener(GamePromotionsScrollView.this);
                        moreView.setFocusable(true);
                        moreView.setTag(moreTag);
                        container.addView(moreView);
                        break;
                }
            }
        }

        /**
         * Value 0 marks the more tile and MSG_ADD_GAME (1) a game card, so msg.what picks the
         * branch.
         */
        static final int MSG_ADD_MORE = 0;
    }
}
