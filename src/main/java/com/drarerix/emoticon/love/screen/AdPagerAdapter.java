package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Pager that always starts with one blank placeholder page and can then hold ad pages. items is
 * public, so any change to it must be followed by notifyDataSetChanged.
 */
public final class AdPagerAdapter extends BasePagerAdapter {
    private Context context;
    Handler handler;
    public List<PagerItem> items;

    public interface PagerItem {
    }

    static final class PlaceholderItem implements PagerItem {
        private PlaceholderItem() {
        }

        PlaceholderItem(byte b) {
            this();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public static final class AdItem implements PagerItem {
        public ExpressAdView ad;

        public AdItem(ExpressAdView expressAdView) {
            this.ad = expressAdView;
        }
    }

    public AdPagerAdapter(Context context2) {
        this.context = context2;
        this.items = new LinkedList();
        this.handler = new Handler();
        // The placeholder keeps the pager from being empty before any ad arrives. It is drawn as a
        // bare View.
        this.items.add(0, new PlaceholderItem((byte) 0));
    }

    // POSITION_NONE: pages are recreated on every notifyDataSetChanged()
    @Override
    public final int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View view;
        if (this.items.get(i) instanceof PlaceholderItem) {
            view = new View(this.context);
            viewGroup.addView(view);
        } else {
            FrameLayout layout = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.kk, viewGroup, false);
            view = layout;
            ExpressAdView expressAdView = ((AdItem) this.items.get(i)).ad;
            // A view can have only one parent, so the ad is detached from any earlier page before
            // it goes into the new layout.
            ViewGroup viewGroup2 = (ViewGroup) expressAdView.getParent();
            if (viewGroup2 != null) {
                viewGroup2.removeView(expressAdView);
            }
            expressAdView.setExpressAdViewListener(new ExpressAdView.ExpressAdViewListener() {
                @Override
                public final void onAdShown() {
                    AdConfig.showAd(AdPlacement.APP_LOCK, true);
                }

                @Override
                public final void onAdClicked() {
                    AnalyticsLogger.logEvent("AppLock_App_Unlock_Ad_Click", true);
                    // An ad click grants a short unlock. The handler created with this adapter
                    // revokes it 2000 ms later.
                    AppLockProvider.grantUnlock();
                    AdPagerAdapter.this.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            AppLockProvider.revokeUnlock();
                        }
                    }, 2000);
                }
            });
            expressAdView.load();
            layout.addView(expressAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The page matches the parent's width and wraps the ad's height.
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        View view = (View) obj;
        view.setTag(null);
        viewGroup.removeView(view);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    /**
     * True if at least one item is an AdItem. The loop visits every item even after a match.
     */
    public final boolean hasAdItem() {
        boolean z = false;
        Iterator<PagerItem> it = this.items.iterator();
        while (true) {
            boolean z2 = z;
            if (!it.hasNext()) {
                return z2;
            }
            z = it.next() instanceof AdItem ? true : z2;
        }
    }

    /**
     * Releases each ad before dropping it. The ads are collected first so the list is not modified
     * while being iterated, and the refresh then removes their pages.
     */
    public final void removeAdItems() {
        this.items.size();
        ArrayList arrayList = new ArrayList();
        for (PagerItem next : this.items) {
            if (next instanceof AdItem) {
                ((AdItem) next).ad.release();
                arrayList.add(next);
            }
        }
        this.items.removeAll(arrayList);
        notifyDataSetChanged();
    }
}
