/*
 * A tabbed view that shows three theme pages in a ViewPager linked to a TabLayout, each page being
 * a RecyclerView that the inner adapter inflates once and then caches. setup must run before
 * setCustomizeService, because the pager adapter it forwards to is created in setup. The tab can
 * change from a user tap or from a "theme_tab_change" event, which is observed only while the view
 * is attached to a window. Each tab selection logs analytics, records the current and previous
 * page, and posts banner scroll start or stop events when page 0 is entered or left. In
 * right-to-left layouts the adapter mirrors the page order.
 */
package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.CategoryItemDecoration;
import com.drarerix.emoticon.love.screen.CustomizeAdapter;
import com.drarerix.emoticon.love.screen.CustomizeServiceListener;
import com.drarerix.emoticon.love.screen.CustomizeServiceProvider;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.FontManager;
import com.drarerix.emoticon.love.screen.GridSpacingDecoration;
import com.drarerix.emoticon.love.screen.HotThemeAdapter;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.ThemeListAdapter3;
import com.drarerix.emoticon.love.screen.ThemePageRefreshTask;
import com.drarerix.emoticon.love.screen.SpacingItemDecoration;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.ScrollTrackingListener;
import com.drarerix.emoticon.love.screen.BasePagerAdapter;
import com.drarerix.emoticon.love.screen.view.recyclerview.SafeLinearLayoutManager;
import com.themelab.launcher.ICustomizeService;

public class OnlineThemePage extends LinearLayout implements CustomizeServiceListener {
  
  private ViewPager mViewPager;
  /**
   * Both pages are -1 until the first selection or unselection; mPreviousPage is written only when
   * a tab is unselected.
   */
  private int mCurrentPage = -1;
  private int mPreviousPage = -1;
  public ThemePagerAdapter mThemePagerAdapter;
  /**
   * Static, so the 500 ms throttle on the page-shown event is shared by every instance of this
   * view.
   */
  private static long sLastHotPlayTime;
  
  /**
   * Moves the pager to the index carried under "theme_tab", and skips the move when that page is
   * already showing.
   */
  ResultListener mThemeEventListener = (eventName, result) -> {
    if (TextUtils.equals(eventName, "theme_tab_change")) {
      final int tabIndex = result.getInt("theme_tab");
      if (tabIndex != mViewPager.getCurrentItem()) {
        mViewPager.setCurrentItem(tabIndex);
      }
    }
  };

  @SuppressWarnings({"UnusedDeclaration"})
  public OnlineThemePage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setCustomizeService(ICustomizeService customizeService) {
    // Precondition: setup has already run, since mThemePagerAdapter is assigned only there.
    mThemePagerAdapter.setCustomizeService(customizeService);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registered here and removed in onDetachedFromWindow, so tab-change events reach this view
    // only while it is on screen.
    EventBus.addObserver("theme_tab_change", mThemeEventListener);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.removeObserver(mThemeEventListener);
  }

  public int getCurrentPagePosition() {
    return mCurrentPage;
  }

  public void setup(int defaultPage) {
    // Resets the page so that getCurrentPagePosition returns -1 until the listener below selects a
    // tab.
    mCurrentPage = -1;
    TabLayout tabLayout = (TabLayout) findViewById(R.id.b3f);
    mViewPager = (ViewPager) findViewById(R.id.b3g);
    mThemePagerAdapter = new ThemePagerAdapter(getContext());
    // setupWithViewPager then rebuilds the tabs from the adapter's page titles.
    tabLayout.removeAllTabs();
    mViewPager.setAdapter(mThemePagerAdapter);
    tabLayout.setupWithViewPager(mViewPager);
    // With only three pages, a limit of 3 keeps every page attached, so destroyItem is not reached
    // through normal swiping.
    mViewPager.setOffscreenPageLimit(3);

    FeatureFlags3.applyTypeface(tabLayout, FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_SEMIBOLD));

    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Throttles the analytics event: two selections 300 ms apart log once, while selections
        // 600 ms apart log twice.
        if (SystemClock.elapsedRealtime()-sLastHotPlayTime>500) {
          sLastHotPlayTime = SystemClock.elapsedRealtime();
          AnalyticsLogger.logEvent("Theme_Page_Shown", new String[]{"From", "Page" + tab.getPosition()});
        }
        mCurrentPage = tab.getPosition();
        new ScreenResult().put("current_page", mCurrentPage);
        // Leaving page 0 stops the banner, and arriving at page 0 from another page starts it. For
        // example, 0→1 posts stop and 1→0 posts start. On the first selection mPreviousPage is
        // still -1, so neither event is posted.
        if (mPreviousPage != -1 && mPreviousPage == 0) {
          EventBus.post("scroll_banner_stop");
        } else if (mPreviousPage != -1 && mCurrentPage == 0) {
          EventBus.post("scroll_banner_start");
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        // TabLayout reports the old tab as unselected before reporting the new one as selected, so
        // onTabSelected sees the page being left here.
        mPreviousPage = tab.getPosition();
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    };
    tabLayout.addOnTabSelectedListener(onTabSelectedListener);

    final int count = mThemePagerAdapter.getCount();
    final boolean isRtl = DisplayUtils2.isRtl();
    final int currentItem = FeatureFlags3.resolveCurrentItem(isRtl, count, defaultPage);
    
    // The pager already sits at item 0, so setCurrentItem(0) would change nothing and fire no
    // callback; the selection is therefore dispatched by hand to log and record page 0.
    if (currentItem == 0) {
      //noinspection ConstantConditions
      onTabSelectedListener.onTabSelected(tabLayout.getTabAt(currentItem));
    }

    // false jumps to the page without the scroll animation.
    mViewPager.setCurrentItem(currentItem, false);
  }

  public static final class ThemePagerAdapter extends BasePagerAdapter implements CustomizeServiceListener {
    private Context context;
    private CustomizeServiceProvider host;
    // Order is actually starting from right to left, if RTL
    static int[] titleResIds = new int[] {
        R.string.a4b,
        R.string.a4c,
        R.string.a4a,
    };
    private RecyclerView extraListView;
    private View onlineListView;
    /**
     * Static and overwritten by every constructor call; both getPageTitle and instantiateItem read
     * it to mirror the order.
     */
    private static boolean isRtl;
    public HotThemeAdapter onlineAdapter;
    public ThemeListAdapter3 themeAdapter;
    private RecyclerView themeListView;
    
    /**
     * Static accessors return null until the matching page has been instantiated.
     */
    public static ThemeListAdapter3 getThemeAdapter(ThemePagerAdapter adapter) {
      return adapter.themeAdapter;
    }
    
    public static HotThemeAdapter getOnlineAdapter(ThemePagerAdapter adapter) {
      return adapter.onlineAdapter;
    }
    
    ThemePagerAdapter(Context context) {
      this.context = context;
      // The context must implement CustomizeServiceProvider, or this cast throws
      // ClassCastException.
      host = ((CustomizeServiceProvider) context);
      isRtl = DisplayUtils2.isRtl();
    }

    @Override
    public void setCustomizeService(ICustomizeService customizeService) {
      // Either adapter can still be null if its page has not been created yet. The online adapter
      // reloads its data instead of receiving the service.
      if (this.themeAdapter != null) {
        this.themeAdapter.setCustomizeService(customizeService);
      }
      if (this.onlineAdapter != null) {
        onlineAdapter.loadData();
      }
    }

    @Override
    public final int getCount() {
      return titleResIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Mirrors the index for RTL: with three titles, position 0 shows titleResIds[2] and position
      // 2 shows titleResIds[0].
      int index = isRtl ? titleResIds.length - 1 - position : position;
      return MainApplication.getAppContext().getString(titleResIds[index]);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      final View view;
      // The online page is at position 0, or at 2 in RTL. Position 1 is always the theme list, and
      // the remaining position holds the category page.
      if (position == (isRtl ? 2 : 0)) {
        // Each page is inflated only on first use and kept in a field; later calls add the cached
        // view back into the container.
        if (onlineListView == null) {
          final Context context = this.context;
          final LayoutInflater inflater = LayoutInflater.from(context);
          RecyclerView root = (RecyclerView) inflater.inflate(R.layout.q0, container, false);
          root.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
          root.addItemDecoration(new GridSpacingDecoration());
          // Logs a slide-up from Page0 whenever the scroll listener fires its callback.
          root.addOnScrollListener(new ScrollTrackingListener(()->{
            AnalyticsLogger.logEvent("Theme_List_Slided_Up",
                    new String[]{"From", "Page0"});
          }, null));
          onlineAdapter = new HotThemeAdapter(this.context);
          root.setAdapter(onlineAdapter);
          onlineAdapter.loadData();
          CustomizeActivity.setupRecyclerView(context, root, true);
          onlineListView = root;
        }
        container.addView(onlineListView, 0);
        view = onlineListView;
      } else if (position == 1) {
        if (themeListView == null) {
          Context context = this.context;
          final LayoutInflater inflater = LayoutInflater.from(context);
          RecyclerView root = (RecyclerView) inflater.inflate(R.layout.q0, container, false);
          // The same dimension serves as the side and bottom padding and as the item spacing. With
          // clipping off, items can scroll through the padding area.
          int padding = context.getResources().getDimensionPixelSize(R.dimen.il);
          root.setPadding(padding, 0, padding, padding);
          root.setClipToPadding(false);
          root.setHasFixedSize(true);
          root.addOnScrollListener(new ScrollTrackingListener(new ThemePageRefreshTask(), null));
          SafeLinearLayoutManager linearLayoutManager = new SafeLinearLayoutManager(context);
          root.setLayoutManager(linearLayoutManager);
          int space = context.getResources().getDimensionPixelSize(R.dimen.il);
          root.addItemDecoration(new SpacingItemDecoration(space));
          themeAdapter = new ThemeListAdapter3(context, 1);
          // The service is copied from the host once, at creation; later changes arrive through
          // setCustomizeService.
          themeAdapter.setCustomizeService(host.getCustomizeService());
          root.setAdapter(themeAdapter);
          CustomizeActivity.setupRecyclerView(context, root, true);
          themeListView = root;
        }
        container.addView(themeListView, 0);
        view = themeListView;
      } else {
        if (extraListView == null) {
          final Context context = this.context;
          final LayoutInflater inflater = LayoutInflater.from(context);
          RecyclerView root = (RecyclerView) inflater.inflate(R.layout.q0, container, false);
          final int color = context.getResources().getColor(R.color.tl);
          root.setBackgroundColor(color);
          root.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
          root.addItemDecoration(new CategoryItemDecoration());
          CustomizeAdapter adapter = new CustomizeAdapter();
          root.setAdapter(adapter);
          // Data loading starts as soon as the page is built, before it is shown.
          adapter.loadData();
          CustomizeActivity.setupRecyclerView(context, root, true);
          extraListView = root;
        }
        container.addView(extraListView, 0);
        view = extraListView;
      }
      return view;
    }

    /**
     * Appends the position to the page label, so position 2 logs "Page2".
     */
    public static final void logSlideUp(int position) {
      AnalyticsLogger.logEvent("Theme_List_Slided_Up",
              new String[]{"From", "Page" + position});
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      // Removes the view from the container only; the adapter keeps its cached reference so
      // instantiateItem can add it again.
      container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as the key, so identity comparison is enough
      // here.
      return view == object;
    }
  }
}
