/*
 * Gives the SlideViewPager one PreviewPageView per ChargingShowImageBean. Each page is registered
 * as a page-change listener of the pager when it is created, and is unregistered, with its video
 * paused, when it is destroyed.
 */
package com.drarerix.emoticon.love.screen;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bravoria.libchargingshow.adapter.ChargingShowImageBean;
import com.bravoria.libchargingshow.view.SlideViewPager;

import java.util.List;

public final class ChargingShowPagerAdapter extends BasePagerAdapter {
    private SlideViewPager pager;
    /**
     * Held by reference, so getCount() reflects the list's current size.
     */
    private List<ChargingShowImageBean> images;

    public ChargingShowPagerAdapter(SlideViewPager pager, List<ChargingShowImageBean> list) {
        this.pager = pager;
        this.images = list;
    }

    @Override
    public final int getCount() {
        return this.images.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup group, int position) {
        PreviewPageView pageView = new PreviewPageView(group.getContext(), this.pager, this.images.get(position), position);
        group.addView(pageView);
        // Registration lets the page react when the pager's selection changes; destroyItem removes
        // it again.
        this.pager.addOnPageChangeListener(pageView);
        return pageView;
    }

    @Override
    public final void destroyItem(ViewGroup group, int position, Object object) {
        // Only PreviewPageView objects have a listener to remove and a video to pause; any other
        // object is simply removed from the container.
        if (object instanceof PreviewPageView) {
            this.pager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) object);
            ((PreviewPageView) object).pauseVideo();
        }
        group.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }
}
