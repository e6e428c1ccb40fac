/*
 * Shows a detail page for one theme: its name, its icon and a swipeable set of preview images read
 * from the theme's own resources, plus an apply button. The package name comes from the intent
 * built by createIntent, and onCreate loads the theme info and resources from it. Taps on a
 * preview page open a full-screen preview. When the customize service connects, and again on each
 * resume while connected, refreshButtonState sets the shared state and the button label, and
 * onClick then acts on that state. An apply made while unbound is deferred through pendingApply
 * and replayed from onServiceConnected.
 */
package com.drarerix.emoticon.love.screen.customize.activity;

import static com.drarerix.emoticon.love.screen.CustomizeServiceActivity.ThemeState.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.CustomizeServiceActivity;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.FiveStarPrefs;
import com.drarerix.emoticon.love.screen.FontManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ThemeImageLoader;
import com.drarerix.emoticon.love.screen.ThemeInfo3;
import com.drarerix.emoticon.love.screen.ThemeRepository;
import com.drarerix.emoticon.love.screen.ThemeResources;
import com.drarerix.emoticon.love.screen.InterstitialAdTimer;
import com.drarerix.emoticon.love.screen.ad.InterstitialGiftBroadcastReceiver;
import com.drarerix.emoticon.love.screen.theme.ThemeLocalPreviewActivity;
import com.drarerix.emoticon.love.screen.view.ThemeViewPager;

import java.util.ArrayList;
import java.util.List;

public class ThemeLocalActivity extends CustomizeServiceActivity implements View.OnClickListener {
    private static final String TAG = ThemeLocalActivity.class.getSimpleName();
    private TextView hintView;
    private TextView titleView;
    private ThemeInfo3 themeInfo;
    private ImageView iconImage;
    private ImageView backButton;
    private ThemeViewPager previewPager;
    private Button applyButton;
    private View applyContainer;
    String themePackage;

    public static Intent createIntent(Context context, String themePackage) {
        Intent intent = new Intent(context, ThemeLocalActivity.class);
        intent.putExtra("theme_package", themePackage);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this page in the task. The
        // activities above it are closed instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk);
        // Layout-fullscreen lets the page content draw under the status bar.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        themePackage = getIntent().getStringExtra("theme_package");
        themeInfo = ThemeRepository.getTheme(themePackage);
        previewPager = (ThemeViewPager) findViewById(R.id.a2y);
        applyButton = (Button) findViewById(R.id.a34);
        applyContainer = findViewById(R.id.a32);
        hintView = (TextView) applyContainer.findViewById(R.id.a33);
        titleView = (TextView) findViewById(R.id.a31);
        iconImage = (ImageView) findViewById(R.id.jd);
        backButton = (ImageView) findViewById(R.id.a35);
        backButton.setImageResource(R.drawable.theme_detail_back);
        backButton.setVisibility(View.VISIBLE);
        applyButton.setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_SEMIBOLD));
        previewPager.setInstantiateItemStrategy(new ThemeImageLoader());
        // basic information
        ThemeResources themeResources = ThemeResources.create(this, themePackage);
        // A missing ic_theme drawable is printed and skipped. The title set just before it stays
        // in place, and the page carries on.
        try {
            if (themeInfo != null) {
                titleView.setText(themeInfo.name);
                iconImage.setImageDrawable(themeResources.getDrawable("ic_theme"));
            }
        } catch (Resources.NotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Preview images are named theme_preview_1 up to theme_preview_N, where N is the theme's
        // theme_preview_count integer. With a count of 3, the loop fetches theme_preview_1,
        // theme_preview_2 and theme_preview_3 in that order, and those become the pager pages.
        int previewCount = themeResources.getInteger("theme_preview_count");
        List<Drawable> list = new ArrayList<>(previewCount);
        Drawable drawable;
        if (previewCount > 0) {
            for (int i = 1; i <= previewCount; i++) {
                String resourceName = "theme_preview_".concat(String.valueOf(i));
                drawable = themeResources.getDrawable(resourceName);
                list.add(drawable);
            }
            previewPager.setLocalDrawable(list);
        } else {
            finish();
        }
        previewPager.setOnPageClickListener(new ThemeViewPager.PageClickListener() {
            @Override
            public void onPageClick(int position) {
                AnalyticsLogger.logEvent("Theme_Detail_FullPreview", new String[]{"Type", "Zoom In"});
                // Opens the full preview at the tapped page, with a custom enter animation and no
                // exit animation.
                startActivity(ThemeLocalPreviewActivity.createIntent(themePackage, position));
                overridePendingTransition(R.anim.aq, 0);
            }
        });
        previewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int value) {
            }

            @Override
            public void onPageScrollStateChanged(int value) {
                // The event is logged only when a released swipe makes the pager settle, not on
                // every scroll frame.
                if (value == ViewPager.SCROLL_STATE_SETTLING) {
                    AnalyticsLogger.logEvent("Theme_Detail_Preview_Slided");
                }
            }
        });
        applyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The gift interstitial is shown only when InterstitialAdTimer allows it, tagged with the
        // theme detail source.
        if (InterstitialAdTimer.shouldShow()) {
            showInterstitialGift(true,
                    InterstitialGiftBroadcastReceiver.GiftSource.THEME_DETAIL.label);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FeatureFlags2.applyImmersiveMode(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // The label is refreshed first so the state is current. Then an apply that was deferred
        // before binding is replayed.
        refreshButtonState();
        if (pendingApply) {
            applyTheme(themePackage);
        }
    }

    /**
     * The log entry is written only when an apply really goes through, so a deferred request is
     * logged once, on its replay.
     */
    @Override
    public final void applyTheme(String themePackage) {
        if (service == null) {
            pendingApply = true;
            bindCustomizeService();
        } else {
            pendingApply = false;
            AnalyticsLogger.logEvent("Theme_Detail_BtnClicked", new String[]{"type", "Apply"});
            super.applyTheme(themePackage);
        }
    }

    private void refreshButtonState() {
        // Only CURRENT, DEFAULT and ONLINE change the views, and only CURRENT shows the hint
        // container. Any other state leaves the button and hint as they were.
        state = getThemeState(themePackage);
        switch (state) {
            case CURRENT:
                applyButton.setText(getString(R.string.ad4));
                hintView.setText(getString(R.string.ad5));
                applyContainer.setVisibility(View.VISIBLE);
                applyButton.setSelected(true);
                break;
            case DEFAULT:
                applyContainer.setVisibility(View.GONE);
                applyButton.setText(getString(R.string.jz));
                applyButton.setSelected(true);
                break;
            case ONLINE:
                applyContainer.setVisibility(View.GONE);
                applyButton.setText(getString(R.string.ql));
                applyButton.setSelected(false);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == applyButton) {
            // Switches on the state last written by refreshButtonState. DEFAULT applies the theme,
            // CURRENT calls openGooglePlay and logs it, and ONLINE only logs; other states do
            // nothing.
            switch (state) {
                case CURRENT:
                    FiveStarPrefs.openGooglePlay();
                    AnalyticsLogger.logEvent("main_btn_clicked", new String[]{"type", "Get from Google Play"});
                    break;
                case DEFAULT:
                    applyTheme(themePackage);
                    break;
                case ONLINE:
                    AnalyticsLogger.logEvent("Theme_Detail_BtnClicked", new String[]{"type", "Current Theme"});
                    break;
            }
        } else if (view == backButton) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before binding, the first refresh is left to onServiceConnected. After that, each resume
        // re-reads the state, which may have changed while the page was in the background.
        if (connected) {
            refreshButtonState();
        }
    }
}
