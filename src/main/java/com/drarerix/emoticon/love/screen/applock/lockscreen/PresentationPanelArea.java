/*
 * Lays out the app icon and an ad pager, and holds the state that PanelAdLoadListener and
 * PanelPageChangeListener read and change through package-private fields. It also supplies a
 * quintic ease-out interpolator and a Scroller whose scroll duration is fixed, for driving page
 * animations.
 */
package com.drarerix.emoticon.love.screen.applock.lockscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.drarerix.emoticon.love.screen.AdPagerAdapter;
import com.drarerix.emoticon.love.screen.ExpressAdView;

import java.util.HashSet;
import java.util.Set;

public class PresentationPanelArea extends RelativeLayout {
    /**
     * Computes (t - 1)^5 + 1: it moves fast at first and settles at the end. Inputs 0 and 1 map to
     * 0 and 1, and 0.5 maps to 1 - 1/32 = 0.96875.
     */
    static final Interpolator DECELERATE_INTERPOLATOR = new Interpolator() {
        final public float getInterpolation(float input) {
            float oneMinusT = input - 1.0F;
            return oneMinusT * (oneMinusT * oneMinusT * oneMinusT * oneMinusT) + 1.0F;
        }
    };
    public ImageView appIcon;
    public ExpressAdView adLoader;
    /**
     * Positions of ad pages that have been selected; PanelPageChangeListener adds to it.
     */
    Set<Integer> visitedPages = new HashSet<>();
    ViewPager adsPager;
    AdPagerAdapter pagerAdapter;
    PageChangeListener pageChangeListener;

    public PresentationPanelArea(Context context) {
        super(context);
    }

    public PresentationPanelArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PresentationPanelArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getAdsPagerCurrentItem() {
        // Returns -1 while no pager has been assigned, so callers can tell that apart from page 0.
        return this.adsPager == null ? -1 : this.adsPager.getCurrentItem();
    }

    final public void setProtectedAppInfo(Drawable drawable) {
        if (this.appIcon != null) {
            this.appIcon.setImageDrawable(drawable);
        }
    }

    public interface PageChangeListener {
        void onPageScrolled(int page, float offset);

        void onPageSelected(int page);
    }

    /**
     * Both startScroll overloads ignore any requested duration and always animate for 500 ms.
     */
    static final class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        final public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, 500);
        }

        final public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, 500);
        }
    }
}
