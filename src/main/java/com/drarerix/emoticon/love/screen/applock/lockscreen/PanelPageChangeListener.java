/*
 * Tracks pager scrolling for PresentationPanelArea. It fades the app icon as page 0 scrolls away,
 * records which ad pages were selected, and forwards both events to the area's optional
 * PageChangeListener.
 */
package com.drarerix.emoticon.love.screen.applock.lockscreen;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.drarerix.emoticon.love.screen.AdPagerAdapter;

final class PanelPageChangeListener implements ViewPager.OnPageChangeListener {
    final PresentationPanelArea area;

    PanelPageChangeListener(PresentationPanelArea area) {
        this.area = area;
    }

    final public void onPageScrollStateChanged(int state) {
    }

    final public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 0) {
            this.area.appIcon.setVisibility(View.VISIBLE);
            // The icon's alpha falls as the offset grows; for example, an offset of 0.4 gives 255
            // - 102 = 153.
            this.area.appIcon.setAlpha(255 - (int) (255.0F * positionOffset));
        } else if (position > 0) {
            this.area.appIcon.setVisibility(View.INVISIBLE);
        }

        if (this.area.pageChangeListener != null) {
            this.area.pageChangeListener.onPageScrolled(position, positionOffset);
        }

    }

    final public void onPageSelected(int position) {
        AdPagerAdapter adapter = this.area.pagerAdapter;
        // The bounds check keeps a selected position past the item list from throwing. The set
        // ignores duplicates, so revisiting a page adds nothing.
        if ((position < adapter.items.size()) ? adapter.items.get(position) instanceof AdPagerAdapter.AdItem : false) {
            this.area.visitedPages.add(position);
        }

        if (this.area.pageChangeListener != null) {
            this.area.pageChangeListener.onPageSelected(position);
        }

    }
}
