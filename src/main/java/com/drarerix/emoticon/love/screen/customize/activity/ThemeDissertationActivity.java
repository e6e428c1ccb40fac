/*
 * Presents a theme campaign as a background image and a tilted carousel of the campaign's themes,
 * with an apply button whose label follows the selected theme's state. onCreate needs a campaign
 * parcel in the intent, builds the carousel list from the campaign's package names, sizes and
 * rotates the card views, and wires the carousel's select, click and slide listeners.
 * refreshApplyButton writes the shared state field from selectedTheme, and handleThemeAction later
 * switches on that field. A tap on a card image or on the button therefore applies, records or
 * only logs, depending on the state. An apply requested before the customize service is bound sets
 * pendingApply and starts binding instead.
 */
package com.drarerix.emoticon.love.screen.customize.activity;

import static com.drarerix.emoticon.love.screen.CustomizeServiceActivity.ThemeState.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AutoScrollCircleLayout;
import com.drarerix.emoticon.love.screen.CustomizeServiceActivity;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.FiveStarPrefs;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.ImageRequestManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RequestManager;
import com.drarerix.emoticon.love.screen.RotatePageTransformer;
import com.drarerix.emoticon.love.screen.ThemeDissertationSelectListener;
import com.drarerix.emoticon.love.screen.ThemeImageHelper;
import com.drarerix.emoticon.love.screen.ThemeInfo3;
import com.drarerix.emoticon.love.screen.ThemeReporter;
import com.drarerix.emoticon.love.screen.ThemeRepository;
import com.drarerix.emoticon.love.screen.customize.theme.DissertationAutoScrollCircleLayout;
import com.drarerix.emoticon.love.screen.customize.theme.data.bean.CampaignBean;
import com.drarerix.emoticon.love.screen.view.RevealFlashButton;

import java.util.ArrayList;
import java.util.List;

/**
 * service, pendingApply, state and bindCustomizeService are not declared here and are used as
 * members of the base class.
 */
public class ThemeDissertationActivity extends CustomizeServiceActivity implements View.OnClickListener {
    /**
     * the root view of this page.
     */
    private RelativeLayout rootLayout;
    /**
     * the rotating theme carousel view
     */
    private DissertationAutoScrollCircleLayout carousel;
    /**
     * the campaign background image.
     */
    private ImageView previewImage;
    /**
     * the container of rotating theme carousel.
     */
    private RelativeLayout rotatingContainer;
    /**
     * the currently selected theme.
     */
    public ThemeInfo3 selectedTheme;
    /**
     * the secondary theme card image.
     */
    private ImageView secondaryCardImage;
    /**
     * the title text view.
     */
    public TypefacedTextView titleView;
    /**
     * a theme card background image, rotated clockwise.
     */
    private ImageView rightCardImage;
    /**
     * a theme card background image, rotated counterclockwise.
     */
    private ImageView leftCardImage;
    /**
     * the button to apply the selected theme from the rotating carousel.
     */
    private RevealFlashButton applyButton;
    /**
     * the theme campaign
     */
    private CampaignBean campaign;
    /**
     * the theme list shown in the carousel
     */
    public List<ThemeInfo3> themes2;
    /**
     * the width ratio for the carousel.
     */
    private final float widthRatio = 1.6504178f;
    /**
     * the width ratio for the secondary card image.
     */
    private final float heightRatio = 1.6259542f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn);
        ActivityUtils.setupWindow(this);

        Intent intent = getIntent();
        if (intent != null) {
            campaign = intent.getParcelableExtra("bundle_key_data_campaign");
            // A launch without the campaign extra closes the page at once, and the return stops
            // the rest of onCreate from running on a finishing activity.
            if (campaign == null) {
                finish();
                return;
            }
        }
        rootLayout = (RelativeLayout) findViewById(R.id.l_);
        carousel = (DissertationAutoScrollCircleLayout) findViewById(R.id.a3g);
        previewImage = (ImageView) findViewById(R.id.a3b);
        rotatingContainer = (RelativeLayout) findViewById(R.id.a3c);
        secondaryCardImage = (ImageView) findViewById(R.id.a3f);
        titleView = (TypefacedTextView) findViewById(R.id.a3h);
        rightCardImage = (ImageView) findViewById(R.id.a3d);
        leftCardImage = (ImageView) findViewById(R.id.a3e);
        // The back view and the apply button share this activity's onClick, which tells them apart
        // by view id.
        findViewById(R.id.s2).setOnClickListener(this);
        applyButton = (RevealFlashButton) findViewById(R.id.a3a);
        applyButton.setVisibility(View.VISIBLE);
        // The button starts selected before any state is known; refreshApplyButton later sets its
        // selection and clickability from the theme's state.
        applyButton.setSelected(true);
        applyButton.setOnClickListener(this);

        int padding = getResources().getDimensionPixelSize(R.dimen.vv);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) carousel.getLayoutParams();
        // The width is the screen width minus a fixed 156dp and the padding, divided by
        // widthRatio. For example, with a 1080px screen, dpToPx(156f) at 468px and 60px padding,
        // (1080 - 468 - 60) / 1.6504178 truncates to 334px.
        layoutParams.width = (int) ((DisplayUtils2.getScreenWidth(this) - DisplayUtils2.dpToPx(156f) - padding) / widthRatio);
        carousel.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) secondaryCardImage.getLayoutParams();
        // Same scheme with 125dp and heightRatio. With the same 1080px screen, 375px for 125dp and
        // 60px padding, (1080 - 375 - 60) / 1.6259542 truncates to 396px.
        layoutParams.width = (int) ((DisplayUtils2.getScreenWidth(this) - DisplayUtils2.dpToPx(125f) - padding) / heightRatio);
        secondaryCardImage.setLayoutParams(layoutParams);

        // The whole container tilts 10 degrees around the x axis, and the two side cards turn 2
        // degrees in opposite directions.
        rotatingContainer.setRotationX(10.0f);
        rightCardImage.setRotation(2.0f);
        leftCardImage.setRotation(-2.0f);

        carousel.setOnSelectItemListener(new ThemeDissertationSelectListener(this));
        // A card tap takes the same path as the apply button but is tagged "image". That tag
        // changes the logged label, and in the ONLINE state only this path does anything.
        carousel.setOnItemClickListener(item -> {
            if (item != null) {
                ThemeDissertationActivity.this.handleThemeAction(item.packageName, "image");
            }
        });

        carousel.setOnSlideListener(new AutoScrollCircleLayout.SlideCallback() {
            @Override
            public void onRightSlide() {
                AnalyticsLogger.logEvent("Theme_Campaign_ThemeSlide", new String[]{"type", "RightSlide"});
            }

            @Override
            public void onLeftSlide() {
                AnalyticsLogger.logEvent("Theme_Campaign_ThemeSlide", new String[]{"type", "LeftSlide"});
            }
        });

        String imageUrl = campaign.backgroundImage;
        ThemeImageHelper.init();
        // A cached local copy of the background is loaded when ThemeImageHelper has one. Otherwise
        // the URL is fetched, with a placeholder shown while loading and an error drawable on
        // failure.
        if (ThemeImageHelper.exists(imageUrl)) {
            RequestManager requestManager = ImageLoader.with(this);
            ThemeImageHelper.init();
            requestManager.load(ThemeImageHelper.getLocalPath(imageUrl)).into(previewImage);
        } else {
            ((ImageRequestManager) ImageLoader.with(this)).loadAny(campaign.backgroundImage).placeholder(R.drawable.a_f).error(R.drawable.a_g).into(previewImage);
        }

        themes2 = new ArrayList<>();
        // One carousel entry is made per package name, in campaign order, and each getTheme result
        // is added as returned.
        for (String pkg : campaign.themePackages) {
            themes2.add(ThemeRepository.getTheme(pkg));
        }

        // From API 18 on, the container and root stop clipping their children so neighbouring
        // cards can draw outside their bounds, and the page margin is 35dp. Older releases keep
        // clipping and use a 55dp margin.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            rotatingContainer.setClipChildren(false);
            rootLayout.setClipChildren(false);
            carousel.setPageMargin(DisplayUtils2.dpToPx(35f));
        } else {
            carousel.setPageMargin(DisplayUtils2.dpToPx(55f));
        }

        carousel.setData(themes2);
        carousel.setPageTransformer(new RotatePageTransformer());
        carousel.setIndicatorVisible(View.GONE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // refreshApplyButton reads selectedTheme.packageName, so no refresh happens until a theme
        // has been selected.
        if (selectedTheme != null) {
            refreshApplyButton();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a3a: {
                // The button only acts once a theme has been selected.
                if (selectedTheme != null) {
                    handleThemeAction(selectedTheme.packageName, "button");
                }
                break;
            }
            case R.id.s2: {
                AnalyticsLogger.logEvent("Theme_Campaign_BackClick", new String[]{"type", "UpBack"});
                finish();
                break;
            }
        }
    }

    /**
     * handle theme selected status action
     * @param themePackage the theme package
     * @param location the location of action
     */
    private void handleThemeAction(String themePackage, String location) {
        String logText = "";
        // The branch uses the state field, which refreshApplyButton sets from selectedTheme, while
        // themePackage comes from the caller. For example, DEFAULT with "button" logs
        // ThemeBtnApplied and applies the package, while ONLINE with "button" does nothing.
        // INSTALLED and any other state match no case, so logText stays empty and nothing is
        // logged.
        switch (state) {
            case DEFAULT: {
                if (location.equals("image")) {
                    logText = "ThemeImageApplied";
                } else if (location.equals("button")) {
                    logText = "ThemeBtnApplied";
                }
                applyTheme(themePackage);
                break;
            }
            case LOCAL: {
                if (location.equals("image")) {
                    logText = "ThemeImage";
                } else if (location.equals("button")) {
                    logText = "ThemeBtn";
                }
                recordCampaignTheme(themePackage);
                break;
            }
            case ONLINE: {
                if (location.equals("image")) {
                    logText = "ThemeImageCurrent";
                    FeatureFlags2.applyImmersiveMode((Context) this);
                }
                break;
            }
        }
        if (!TextUtils.isEmpty(logText)) {
            AnalyticsLogger.logEvent("Theme_Campaign_ThemeClick", new String[]{"type", logText});
        }
    }

    /**
     * Without a bound service, the request is only remembered in pendingApply and binding starts.
     * Once a service exists, the flag is cleared and the base class applies the theme.
     */
    @Override
    public final void applyTheme(final String themePackage) {
        if (service == null) {
            pendingApply = true;
            bindCustomizeService();
        } else {
            pendingApply = false;
            super.applyTheme(themePackage);
        }
    }

    /**
     * A null or empty package is ignored. Otherwise the package is marked in FiveStarPrefs and
     * reported with ThemeCampaign as its source.
     */
    private static void recordCampaignTheme(String themePackage) {
        if (!TextUtils.isEmpty(themePackage)) {
            FiveStarPrefs.markThemeInstalled(themePackage);
            ThemeReporter.report(themePackage, "ThemeCampaign");
        }
    }

    /**
     * refresh the apply button text according to theme state.
     */
    public final void refreshApplyButton() {
        boolean clickable = true;
        int resId;
        // The shared state is recomputed here so that handleThemeAction acts on the same state the
        // button label shows.
        state = getThemeState(selectedTheme.packageName);
        // ONLINE and INSTALLED make the button unclickable and unselected, while DEFAULT and LOCAL
        // leave it active. Any other state falls through to LOCAL's label.
        switch (state) {
            case DEFAULT: {
                resId = R.string.jz;
                break;
            }
            case ONLINE: {
                resId = R.string.ql;
                clickable = false;
                break;
            }
            case INSTALLED: {
                resId = R.string.rx;
                clickable = false;
                break;
            }
            case LOCAL:
            default: {
                resId = R.string.xr;
                break;
            }
        }
        applyButton.setText(getString(resId));
        applyButton.setClickable(clickable);
        applyButton.setSelected(clickable);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key is logged as DownBack and the on-screen back view as UpBack, both
        // under the same event name.
        AnalyticsLogger.logEvent("Theme_Campaign_BackClick", new String[]{"type", "DownBack"});
        super.onBackPressed();
    }
}
