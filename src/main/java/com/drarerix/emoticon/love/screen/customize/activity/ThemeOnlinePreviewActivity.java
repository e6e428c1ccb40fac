package com.drarerix.emoticon.love.screen.customize.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.BasePagerAdapter;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ThemeBitmapCache;

import java.util.ArrayList;

/**
 * Full-screen pager of an online theme's preview pictures; tapping one closes it.
 */
public class ThemeOnlinePreviewActivity extends BaseDialogActivityLite implements View.OnClickListener {
    private ArrayList<String> urls;

    public static Intent createIntent(ArrayList<String> urls, int currentPage) {
        return new Intent(MainApplication.getAppContext(), ThemeOnlinePreviewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putStringArrayListExtra("preview.urls", urls)
                .putExtra("current.page", currentPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_local_preview_activity);
        urls = getIntent().getStringArrayListExtra("preview.urls");
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.a3i);
        viewPager.setAdapter(new BasePagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ThemeOnlinePreviewActivity.this);
                imageView.setOnClickListener(ThemeOnlinePreviewActivity.this);
                imageView.setBackgroundColor(0xFF000000);
                String url = urls.get(position);
                Bitmap cached = ThemeBitmapCache.get(url.hashCode());
                if (cached != null) {
                    imageView.setImageBitmap(cached);
                } else {
                    ImageLoader.with(ThemeOnlinePreviewActivity.this).load(url).into(imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra("current.page", 0));
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("Theme_Detail_FullPreview", new String[]{"Type", "Zoom Out"});
        finish();
        overridePendingTransition(0, R.anim.ar);
    }
}
