package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;

/**
 * The panel at the bottom of the folder screen (themes, and the folder's ad when ads are on): it
 * lies folded to its header (panelState 0) or stands open over the folder's pages (1). Also the
 * folder's dimmed background.
 */
public class FolderController {
    public final SharedFolder folder;
    public final Paint backgroundPaint = new Paint();
    public int backgroundColor = Color.argb(200, 0, 0, 0);
    /** 0 folded, 1 open. */
    public int panelState;
    public View panelView;
    /** What the theme hint bounces. */
    public View hintAnchor;
    public int panelHeight;
    public int bottomInset;
    public final Rect bottomRect = new Rect();
    public final AdSlot adSlot;

    /** Where the folder's ad shows in the panel. */
    public static final class AdSlot {
        private final FrameLayout container;
        private NativeAd2 ad;

        AdSlot(FrameLayout container) {
            this.container = container;
        }

        public void attach(NativeAd2 ad) {
            this.ad = ad;
            if (container != null) {
                container.removeAllViews();
                android.widget.TextView view = new android.widget.TextView(container.getContext());
                view.setText(ad.getTitle());
                container.addView(view);
            }
        }

        public void release() {
            if (container != null) {
                container.removeAllViews();
            }
            ad = null;
        }
    }

    public FolderController(SharedFolder folder) {
        this.folder = folder;
        backgroundPaint.setColor(backgroundColor);
        panelView = folder.findViewById(R.id.b_t);
        hintAnchor = folder.findViewById(R.id.b_v);
        adSlot = new AdSlot(panelView instanceof ViewGroup ? (FrameLayout) panelView.findViewById(R.id.b_v) : null);
    }

    /** How far down the panel is moved when folded: all but its header shows. */
    public float getPanelTranslation() {
        if (panelView == null || panelState == 1) {
            return 0;
        }
        View header = panelView.findViewById(R.id.b_v);
        int headerHeight = header == null ? 0 : header.getHeight();
        return Math.max(0, panelView.getHeight() - headerHeight) + bottomInset;
    }

    public void setExpanded(boolean animate) {
        if (panelView == null) {
            return;
        }
        panelState = 1;
        move(0, animate, null);
    }

    /** Folds the panel; done is called when it is down. */
    public void collapse(final Callback done) {
        panelState = 0;
        move(getPanelTranslation(), true, done);
    }

    private void move(float translation, boolean animate, final Callback done) {
        if (panelView == null) {
            return;
        }
        panelView.animate().cancel();
        if (!animate) {
            panelView.setTranslationY(translation);
            if (done != null) {
                done.call();
            }
            return;
        }
        panelView.animate().translationY(translation).setDuration(250).setListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (done != null && !canceled) {
                    done.call();
                }
            }
        }).start();
    }

    /** Takes the panel off the folder (ads are off). */
    public void removePanel() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    /** Folds the panel at once, for the next opening. */
    public void resetTheme() {
        panelState = 0;
        if (panelView != null) {
            panelView.animate().cancel();
            panelView.setTranslationY(getPanelTranslation());
        }
    }
}
