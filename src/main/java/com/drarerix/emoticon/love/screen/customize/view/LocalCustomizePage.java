package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.CustomizeServiceListener;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ThemeListAdapter2;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.UploadWallpaperClickListener;
import com.drarerix.emoticon.love.screen.WallpaperHelper;
import com.drarerix.emoticon.love.screen.WallpaperListAdapter;
import com.themelab.launcher.ICustomizeService;

/**
 * The user's own things: the installed themes, and the local wallpapers with the upload button.
 */
public class LocalCustomizePage extends LinearLayout implements CustomizeServiceListener {
    public LocalPagerAdapter adapter;
    private ViewPager pager;
    /** The refresh can come from the loading thread; the list changes on the main thread. */
    private final ResultListener refreshListener = (event, result) -> UiHandler.post(() -> {
        if (adapter != null) {
            adapter.wallpaperAdapter.setWallpapers(WallpaperHelper.getInstance().getWallpapers());
        }
    });

    public LocalCustomizePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (ViewPager) findViewById(R.id.local_customize_pager);
        adapter = new LocalPagerAdapter(this);
        pager.setAdapter(adapter);
        findViewById(R.id.local_tab_themes).setOnClickListener(v -> pager.setCurrentItem(0));
        findViewById(R.id.local_tab_wallpapers).setOnClickListener(v -> pager.setCurrentItem(1));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.addObserver(WallpaperHelper.EVENT_REFRESH, refreshListener);
        // Wallpapers that arrived between inflating and attaching were announced before this page listened.
        adapter.wallpaperAdapter.setWallpapers(WallpaperHelper.getInstance().getWallpapers());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.removeObserver(refreshListener);
    }

    /** The installed themes are listed again, and the local wallpapers loaded through the service. */
    @Override
    public void setCustomizeService(ICustomizeService customizeService) {
        adapter.themeAdapter.reloadThemes();
        WallpaperHelper.getInstance().loadLocalWallpapers(customizeService);
    }

    public static final class LocalPagerAdapter extends PagerAdapter {
        public final LocalCustomizePage host;
        public final ThemeListAdapter2 themeAdapter;
        public final WallpaperListAdapter wallpaperAdapter;
        private final View[] pages = new View[2];

        LocalPagerAdapter(LocalCustomizePage host) {
            this.host = host;
            themeAdapter = new ThemeListAdapter2(host.getContext());
            wallpaperAdapter = new WallpaperListAdapter(host.getContext());
            themeAdapter.reloadThemes();
            wallpaperAdapter.setWallpapers(WallpaperHelper.getInstance().getWallpapers());
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (pages[position] == null) {
                Context context = host.getContext();
                if (position == 0) {
                    RecyclerView list = new RecyclerView(context);
                    list.setLayoutManager(new GridLayoutManager(context, 3));
                    list.setAdapter(themeAdapter);
                    pages[0] = list;
                } else {
                    View page = LayoutInflater.from(context).inflate(R.layout.local_wallpapers_page, container, false);
                    page.findViewById(R.id.local_upload_wallpaper).setOnClickListener(new UploadWallpaperClickListener(this));
                    RecyclerView list = (RecyclerView) page.findViewById(R.id.local_wallpaper_list);
                    list.setLayoutManager(new GridLayoutManager(context, 3));
                    list.setAdapter(wallpaperAdapter);
                    pages[1] = page;
                }
            }
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
