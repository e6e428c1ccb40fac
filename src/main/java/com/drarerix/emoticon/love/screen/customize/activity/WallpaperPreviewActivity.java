package com.drarerix.emoticon.love.screen.customize.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.drarerix.emoticon.love.screen.BaseWallpaperActivity;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.PreviewApplyClickListener;
import com.drarerix.emoticon.love.screen.PreviewEnterTask;
import com.drarerix.emoticon.love.screen.PreviewNextClickListener;
import com.drarerix.emoticon.love.screen.PreviewReportClickListener;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.WallpaperHelper;
import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;
import com.drarerix.emoticon.love.screen.share.ShareWaySelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows wallpapers full screen, one a page; the button sets the shown one as the system wallpaper,
 * and the menu shares or reports it. The first time, the pages move a little to show that they swipe.
 */
public class WallpaperPreviewActivity extends BaseWallpaperActivity {
    public static final String INTENT_KEY_WALLPAPERS = "INTENT_KEY_WALLPAPERS";
    public static final String INTENT_KEY_POSITION = "INTENT_KEY_POSITION";
    private static final String PREF_GUIDE_SHOWN = "wallpaper_preview_guide_shown";

    public ViewPager viewPager;
    public PopupWindow panel;
    public boolean exiting;
    public ValueAnimator animator;
    public WallpaperInfo wallpaper;
    private final List<WallpaperInfo> wallpapers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_preview_activity);
        ArrayList<WallpaperInfo> given = getIntent().getParcelableArrayListExtra(INTENT_KEY_WALLPAPERS);
        if (given != null && !given.isEmpty()) {
            wallpapers.addAll(given);
        } else {
            for (int id : WallpaperHelper.wallpaperIds) {
                wallpapers.add(WallpaperInfo.forStatic(getResources().getResourceEntryName(id)));
            }
        }
        int position = Math.max(0, Math.min(getIntent().getIntExtra(INTENT_KEY_POSITION, 0), wallpapers.size() - 1));
        wallpaper = wallpapers.get(position);

        viewPager = (ViewPager) findViewById(R.id.wallpaper_preview_pager);
        viewPager.setAdapter(new PreviewPagerAdapter(this));
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                wallpaper = wallpapers.get(index);
            }
        });

        View panelView = LayoutInflater.from(this).inflate(R.layout.wallpaper_preview_panel, null);
        panel = new PopupWindow(panelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        panelView.findViewById(R.id.wallpaper_preview_report).setOnClickListener(new PreviewReportClickListener(this));
        panelView.findViewById(R.id.wallpaper_preview_cancel).setOnClickListener(new PreviewApplyClickListener(this));
        panelView.findViewById(R.id.wallpaper_preview_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.dismiss();
                startActivity(new Intent(WallpaperPreviewActivity.this, ShareWaySelectActivity.class)
                        .putExtra(ShareWaySelectActivity.EXTRA_SOURCE, wallpaper.type == WallpaperInfo.TYPE_LIVE ? "Live" : null)
                        .putExtra(ShareWaySelectActivity.EXTRA_IMAGE_PATH, wallpaper.getUrl()));
            }
        });
        findViewById(R.id.wallpaper_preview_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
            }
        });
        findViewById(R.id.wallpaper_preview_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareWallpaper();
                applyWallpaper(isOnline(wallpaper));
            }
        });

        PrefsManager prefs = PrefsManager.getInstance();
        if (wallpapers.size() > 1 && !prefs.getBoolean(PREF_GUIDE_SHOWN, false)) {
            prefs.putBoolean(PREF_GUIDE_SHOWN, true);
            Handler handler = new Handler();
            handler.post(new PreviewEnterTask(this, handler));
        }
    }

    private static boolean isOnline(WallpaperInfo info) {
        return info.id.contains("://");
    }

    @Override
    protected Bitmap loadBitmap() {
        WallpaperInfo info = wallpaper;
        if (isOnline(info)) {
            View page = viewPager.findViewWithTag(info);
            Drawable drawable = page instanceof ImageView ? ((ImageView) page).getDrawable() : null;
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        }
        int resId = getResources().getIdentifier(info.id, "drawable", getPackageName());
        return resId == 0 ? null : BitmapFactory.decodeResource(getResources(), resId);
    }

    @Override
    protected WallpaperInfo loadWallpaperInfo() {
        return wallpaper;
    }

    /** Marks the coming wallpaper change as the app's own. */
    @Override
    protected void prepareWallpaper() {
        WallpaperHelper.getInstance().prepare();
    }

    @Override
    public void finish() {
        exiting = true;
        super.finish();
    }

    @Override
    public void onDestroy() {
        exiting = true;
        if (animator != null) {
            animator.cancel();
        }
        if (panel != null) {
            panel.dismiss();
        }
        super.onDestroy();
    }

    public static boolean isExiting(WallpaperPreviewActivity activity) {
        return activity.exiting;
    }

    public static void setAnimator(WallpaperPreviewActivity activity, ValueAnimator animator) {
        activity.animator = animator;
    }

    public static ValueAnimator getAnimator(WallpaperPreviewActivity activity) {
        return activity.animator;
    }

    /** One page a wallpaper; tapping a page goes on to the next, and the last one closes. */
    public final class PreviewPagerAdapter extends PagerAdapter {
        public final WallpaperPreviewActivity activity;

        PreviewPagerAdapter(WallpaperPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return wallpapers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WallpaperInfo info = wallpapers.get(position);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setTag(info);
            if (isOnline(info)) {
                ImageLoader.with(activity).load(info.id).into(image);
            } else {
                image.setImageResource(getResources().getIdentifier(info.id, "drawable", getPackageName()));
            }
            image.setOnClickListener(new PreviewNextClickListener(this));
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
