package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.CustomizeServiceListener;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.WallpaperCatalog;
import com.drarerix.emoticon.love.screen.WallpaperListAdapter;
import com.drarerix.emoticon.love.screen.WallpaperSpacingDecoration;
import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;
import com.themelab.launcher.ICustomizeService;

import java.util.ArrayList;
import java.util.List;

/**
 * The online wallpapers of one kind (1 static, 2 live), as the remote configuration lists them
 * under "Wallpapers": picture urls for static ones, wallpaper ids for live ones.
 */
public class OnlineWallpaperPage extends FrameLayout implements CustomizeServiceListener {
    public ICustomizeService customizeService;
    private WallpaperListAdapter adapter;

    public OnlineWallpaperPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(int type) {
        RecyclerView list = (RecyclerView) findViewById(R.id.online_wallpaper_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        WallpaperSpacingDecoration decoration = new WallpaperSpacingDecoration(DisplayUtils2.dpToPx(4));
        adapter = new WallpaperListAdapter(getContext());
        decoration.sectionProvider = adapter;
        list.addItemDecoration(decoration);
        list.setAdapter(adapter);
        List<WallpaperInfo> wallpapers = new ArrayList<>();
        if (type == WallpaperInfo.TYPE_LIVE) {
            for (String id : WallpaperCatalog.getConfigList("Wallpapers", "Live")) {
                wallpapers.add(WallpaperInfo.forLive(id));
            }
        } else {
            for (String url : WallpaperCatalog.getConfigList("Wallpapers", "Online")) {
                wallpapers.add(WallpaperInfo.forStatic(url));
            }
        }
        adapter.setWallpapers(wallpapers);
    }

    @Override
    public void setCustomizeService(ICustomizeService customizeService) {
        this.customizeService = customizeService;
    }
}
