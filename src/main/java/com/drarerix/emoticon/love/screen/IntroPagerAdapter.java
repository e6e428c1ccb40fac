/*
 * Pager adapter that builds its pages up front: the constructor inflates one layout per title and
 * sets the title text, and the pager callbacks then only attach and detach those stored views.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.superapps.view.TypefacedTextView;

import java.util.ArrayList;
import java.util.List;

public final class IntroPagerAdapter extends BasePagerAdapter {
    /**
     * getCount and the constructor loop both use 1, matching this array's length, so adding a page
     * means changing all three together.
     */
    private static final int[] titleIds = new int[]{R.string.af_};
    private final List<LinearLayout> pages = new ArrayList<>();

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is returned as the key object, which is why isViewFromObject can
        // compare by identity.
        container.addView((View) this.pages.get(position));
        return this.pages.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object o) {
        // The view is only removed from the container and stays in pages, so a later
        // instantiateItem reattaches the same instance.
        container.removeView((View) this.pages.get(position));
    }

    public IntroPagerAdapter(Context context) {
        int count = 1;
        for (int i = 0; i < count; i++) {
            LinearLayout page = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.kx, null);
            ((TypefacedTextView) page.findViewById(R.id.ara)).setText(context.getResources().getString(titleIds[i]));
            this.pages.add(page);
        }
    }
}
