/*
 * Shows a theme package's preview images full screen in a swipeable pager, one image per page,
 * starting at the page passed through createIntent. onCreate reads the package name from the
 * intent and closes at once when it is empty. Otherwise it loads the package and hands it to the
 * inner adapter, which reads the page count and each numbered preview drawable from it. Tapping
 * any page closes the screen. Slides and taps are logged only while FeatureFlags reports enabled,
 * and the flags are initialised when the window attaches.
 */
package com.drarerix.emoticon.love.screen.theme;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.BasePagerAdapter;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FeatureFlags;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ThemeResources;

public class ThemeLocalPreviewActivity extends BaseDialogActivityLite implements View.OnClickListener {

    private ViewPager viewPager;
    private ThemeResources themePackage;
    private int screenWidth;
    private int screenHeight;

    /**
     * Both extras are read back in onCreate under the same keys.
     */
    public static Intent createIntent(String packageName, int currentPage) {
        Intent intent = new Intent(MainApplication.getAppContext(), ThemeLocalPreviewActivity.class);
        intent.putExtra("theme.package", packageName);
        intent.putExtra("current.page", currentPage);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968738);
        // Lets the content draw behind the status and navigation bars.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        viewPager = (ViewPager) findViewById(R.id.a3i);
        screenWidth = DisplayUtils2.getScreenWidth(this);
        screenHeight = DisplayUtils2.getScreenHeight(this);
        String packageName = getIntent().getStringExtra("theme.package");
        if (TextUtils.isEmpty(packageName)) {
            finish();
        } else {
            themePackage = ThemeResources.create(this, packageName);
            viewPager.setAdapter(new PreviewPagerAdapter());
            // Set after the adapter so that the index refers to its pages.
            viewPager.setCurrentItem(getIntent().getIntExtra("current.page", 0));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrollStateChanged(int state) {
                    // A slide is logged once the
                    // pager animates after release.
                    if (state == ViewPager.SCROLL_STATE_SETTLING && FeatureFlags.isEnabled()) {
                        AnalyticsLogger.logEvent("Theme_Detail_FullPreview_Slided");
                    }
                }

                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public final void onPageSelected(int position) {}
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        FeatureFlags.init(this);
        // Deferred by 350 ms through the pager's message queue rather than run during attachment.
        viewPager.postDelayed(() -> ActivityUtils.onWindowAttached(this), 350);
    }

    @Override
    public void onClick(View v) {
        if (FeatureFlags.isEnabled()) {
            AnalyticsLogger.logEvent("Theme_Detail_FullPreview", new String[]{"Type", "Zoom Out"});
        }
        finish();
        // No enter animation is used; R.anim.ar plays as this screen leaves.
        overridePendingTransition(0, R.anim.ar);
    }

    final class PreviewPagerAdapter extends BasePagerAdapter {

        private PreviewPagerAdapter() {}

        @Override
        public final int getCount() {
            // Pages map to the drawables theme_preview_1 through theme_preview_N, where N is this
            // integer.
            return themePackage.getInteger("theme_preview_count");
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ThemeLocalPreviewActivity.this);
            // Every page uses the activity as its click listener, so a tap on any page closes the
            // preview.
            imageView.setOnClickListener(ThemeLocalPreviewActivity.this);
            imageView.setBackgroundColor(-16777216);
            Drawable drawable = themePackage.getDrawable("theme_preview_" + (position + 1));
            // Picks the scale that fits the image inside the screen without distortion, e.g. a
            // 540x1200 image on a 1080x1920 screen takes min(2.0, 1.6) = 1.6, which gives bounds
            // of 864x1920.
            float ratio = Math.min(((float) screenWidth) / drawable.getIntrinsicWidth(), ((float) screenHeight) / drawable.getIntrinsicHeight());
            drawable.setBounds(0, 0, (int) (((float) drawable.getIntrinsicWidth()) * ratio), (int) (((float) drawable.getIntrinsicHeight()) * ratio));
            imageView.setImageDrawable(drawable);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }
}
