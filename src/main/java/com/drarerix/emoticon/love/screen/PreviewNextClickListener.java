/*
 * Advances the preview pager by one page per click, and finishes the activity when the click
 * happens on the last page.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;

public final class PreviewNextClickListener implements View.OnClickListener {
    private final WallpaperPreviewActivity.PreviewPagerAdapter pagerAdapter;

    public PreviewNextClickListener(WallpaperPreviewActivity.PreviewPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public final void onClick(View view) {
        WallpaperPreviewActivity.PreviewPagerAdapter adapter = this.pagerAdapter;
        int idx = adapter.activity.viewPager.getCurrentItem();
        // With 3 pages, a click on item 2 finishes the activity, while a click on item 1 moves to
        // item 2.
        if (idx == adapter.getCount() - 1) {
            adapter.activity.finish();
        } else {
            adapter.activity.viewPager.setCurrentItem(idx + 1);
        }
    }
}
