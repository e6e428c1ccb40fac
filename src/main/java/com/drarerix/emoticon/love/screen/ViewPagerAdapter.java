/*
 * Serves a fixed list of prebuilt views as pager pages. Each position's view is added to the
 * container when the pager creates it and removed when the pager destroys it.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends BasePagerAdapter {
    public List<View> views;

    public ViewPagerAdapter(final List<View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough.
        return view == o;
    }

    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
        final View view = this.views.get(n);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        // Removal goes by index in the list, not by o, so changing the list while pages are
        // attached would remove the wrong view.
        viewGroup.removeView(this.views.get(n));
    }
}
