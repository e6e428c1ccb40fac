package com.drarerix.emoticon.love.screen.lucky.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.ClosePanelClickListener;
import com.drarerix.emoticon.love.screen.ClosePopupClickListener;
import com.drarerix.emoticon.love.screen.FlyToTargetRunnable;
import com.drarerix.emoticon.love.screen.ImageGridAdapter;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RewardAd;
import com.drarerix.emoticon.love.screen.RewardedAdLoader;
import com.drarerix.emoticon.love.screen.ToyCollection;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.UnlockClickListener;

/**
 * The toy collection: 36 places, three a row (ImageGridAdapter). A toy not yet collected, whose
 * tier is open, can be unlocked for a rewarded video (UnlockClickListener); the won toy then
 * flies into its place. Closing the panel ends the collection (finishListener).
 */
public class CollectionView extends FrameLayout implements ImageGridAdapter.GridActionListener {
    /** Set when the first toy was collected: the next opening shows it flying into place 1. */
    public static boolean pendingShow;

    public final LayoutInflater inflater;
    public View panelView;
    public View popupView;
    public View loadingView;
    public LottieAnimationView loadingAnimation;
    public boolean isLoading;
    public boolean popupShowing;
    public RewardedAdLoader adLoader;
    public RewardAd rewardAd;
    public FinishListener finishListener;
    public ImageGridAdapter adapter;
    private RecyclerView grid;

    /** Ends a wait for an ad that did not come in time. */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isLoading) {
                if (adLoader != null) {
                    adLoader.cancel();
                    adLoader = null;
                }
                resetCollection(CollectionView.this);
            }
        }
    };

    public CollectionView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public final void show() {
        AnalyticsLogger.logEvent("Lucky_Collection_Show");
        panelView = inflater.inflate(R.layout.lucky_collection, this, false);
        addView(panelView);
        panelView.findViewById(R.id.lucky_collection_close).setOnClickListener(new ClosePanelClickListener(this));
        grid = (RecyclerView) panelView.findViewById(R.id.lucky_collection_grid);
        grid.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ImageGridAdapter(getContext());
        adapter.listener = this;
        if (pendingShow) {
            pendingShow = false;
            adapter.placeholderPending = true;
            grid.setAdapter(adapter);
            flyIn(1);
        } else {
            grid.setAdapter(adapter);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == panelView && finishListener != null) {
            finishListener.onCollectionEnd();
        }
    }

    /** The header card leads back to the game, where toys are won. */
    @Override
    public void onHeaderClick() {
        removeView(panelView);
    }

    @Override
    public void onItemClick(int position) {
        if (popupShowing || isLoading || ToyCollection.isCollected(position)
                || ToyCollection.getToyIcon(position).equals(R.drawable.adv)) {
            return;
        }
        popupView = inflater.inflate(R.layout.lucky_popup, this, false);
        ((ImageView) popupView.findViewById(R.id.lucky_popup_icon)).setImageDrawable(ToyCollection.getUncollectedDrawable(position));
        popupView.findViewById(R.id.lucky_popup_unlock).setOnClickListener(new UnlockClickListener(this, position));
        popupView.findViewById(R.id.lucky_popup_close).setOnClickListener(new ClosePopupClickListener(this));
        addView(popupView);
        popupShowing = true;
    }

    /** Drops what a former unlock left: its loader, its ad and its timeout. */
    public final void prepareUnlock() {
        UiHandler.removeCallbacks(timeoutRunnable);
        if (adLoader != null) {
            adLoader.cancel();
            adLoader = null;
        }
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }

    /** Ends the loading state. */
    public static void resetCollection(CollectionView view) {
        view.isLoading = false;
        UiHandler.removeCallbacks(view.timeoutRunnable);
        if (view.loadingView != null) {
            view.removeView(view.loadingView);
            view.loadingView = null;
        }
    }

    /** Flies the collected toy into its place in the grid, which then shows it. */
    public final void flyIn(final int position) {
        final ViewGroup container = (ViewGroup) inflater.inflate(R.layout.n8, this, false);
        final ImageView target = (ImageView) container.findViewById(R.id.ayw);
        target.setImageDrawable(ToyCollection.getCollectedDrawable(position));
        target.setAlpha(1f);
        container.findViewById(R.id.azb).setVisibility(View.GONE);
        container.findViewById(R.id.aza).setVisibility(View.GONE);
        addView(container);
        container.post(new Runnable() {
            @Override
            public void run() {
                ImageView source = (ImageView) grid.findViewWithTag(position);
                if (source == null) {
                    new CollectionView$7(CollectionView.this, container).onAnimationEnd(null);
                } else {
                    new FlyToTargetRunnable(CollectionView.this, source, target, container).run();
                }
            }
        });
    }

    public interface FinishListener {
        void onCollectionEnd();
    }
}
