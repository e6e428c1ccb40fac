/*
 * Runs the first-launch welcome flow: an intro pager kept in step with two Lottie animations, a
 * wallpaper choice, an optional feature guide page, and a closing splash that then runs
 * FinishWelcomeTask. onCreate wires the views and resumes from the stored "welcome_progress" value
 * (0 to 3). After the staggered reveal in animateIn, a task 800 ms later enables touch, builds the
 * wallpaper views and starts auto sliding. Auto sliding, page selection and touch scrubbing share
 * currentPage, autoSlide and multiPage, and each cancels the animators the others start. When the
 * intent names a theme, the fly-out animation and the CustomizeService connection can finish in
 * either order, and serviceState lets whichever comes second apply the theme and call goToMain.
 */
package com.drarerix.emoticon.love.screen.desktop.welcome;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AnalyticsGate;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AnimatorFactory;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.BezierInterpolators;
import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.CallAssistantPrefs;
import com.drarerix.emoticon.love.screen.ChargingScreenGate;
import com.drarerix.emoticon.love.screen.ChargingScreenSettings;
import com.drarerix.emoticon.love.screen.Composition;
import com.drarerix.emoticon.love.screen.CompositionListener;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.ErrorReporter;
import com.drarerix.emoticon.love.screen.GdprConsentManager;
import com.drarerix.emoticon.love.screen.IntroPagerAdapter;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.LauncherSetup;
import com.drarerix.emoticon.love.screen.LegacyTask;
import com.drarerix.emoticon.love.screen.LockerEnabler;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.NotificationHelper;
import com.drarerix.emoticon.love.screen.IndicatorStyle;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.ThemeResources;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.WallpaperHelper;
import com.drarerix.emoticon.love.screen.WallpaperSetter;
import com.drarerix.emoticon.love.screen.WelcomeAnimationTask;
import com.drarerix.emoticon.love.screen.WallpaperFetchTask;
import com.drarerix.emoticon.love.screen.FinishWelcomeTask;
import com.drarerix.emoticon.love.screen.GdprConsentTask;
import com.drarerix.emoticon.love.screen.WallpaperPreviewTask;
import com.drarerix.emoticon.love.screen.VideoViewClickListener;
import com.drarerix.emoticon.love.screen.PrivacyPolicyClickListener;
import com.drarerix.emoticon.love.screen.TermsOfServiceClickListener;
import com.drarerix.emoticon.love.screen.customize.CustomizeService;
import com.drarerix.emoticon.love.screen.view.AdvancedPageIndicator;
import com.drarerix.emoticon.love.screen.view.CheckBoxFixed;
import com.drarerix.emoticon.love.screen.view.TextureVideoView;
import com.drarerix.emoticon.love.screen.view.WebViewActivity;
import com.themelab.launcher.ICustomizeService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class WelcomeActivity extends BaseDialogActivity implements ServiceConnection {

    /**
     * Resting frame of the forward Lottie animation for each page index. Page i sits at entry i,
     * so the five entries limit animateForwardTo to pages 1 through 4 and dispatchTouchEvent to
     * pages 0 through 4.
     */
    static final float[]          FORWARD_PROGRESS_STOPS     =
            {0f, 0.147f, 0.393f, 0.702f, 0.881f};
    /**
     * Read only by touch scrubbing, at index page + 1, as the frame a full-width leftward drag
     * would reach. From page 1 that is 0.207 against a rest of 0.147, so the whole screen width
     * scrubs just 0.06 of the animation.
     */
    private static final float[]  FORWARD_PROGRESS_STOPS_ALT =
            {0f, 0.042f, 0.207f, 0.453f, 0.747f, 1f};
    /**
     * Resting frames of the backward Lottie animation, descending. animateBackwardTo(page) plays
     * from entry page + 1 up to entry page, so it needs page to be at most 3.
     */
    static final float[]          BACKWARD_PROGRESS_STOPS    =
            {1f, 0.819f, 0.524f, 0.286f, 0f};

    public static final String TAG = WelcomeActivity.class.getSimpleName();

    /**
     * Stays false until animateIn's delayed task sets it, and the Next button clears it again;
     * while it is false, dispatchTouchEvent passes every event straight through.
     */
    boolean                 touchEnabled = false;
    /**
     * Starts true and is fixed by the adapter's page count in onCreate. The first handled touch
     * sets it false for good, which stops auto sliding and lets onPageSelected drive the Lottie
     * views.
     */
    boolean                 multiPage    = true;
    /**
     * Cubic Bézier shared by every animateView call, so all reveal slides use the same easing.
     */
    private Interpolator    interpolator = BezierInterpolators.create(0.0f, 0.83f, 0.24f, 1.0f);
    /**
     * Handles returned by the Lottie loader; releaseForwardAnimation and releaseBackwardAnimation
     * run each one once and then drop it.
     */
    private LegacyTask      forwardAnimationTask;
    private LegacyTask      backwardAnimationTask;
    /**
     * Page the Lottie frames are aligned with. Auto sliding pre-increments it, onPageSelected
     * overwrites it, and touch handling snaps back to its stop.
     */
    int                     currentPage  = 0;
    /**
     * Cleared while a forward or backward Lottie animation is playing and set again when that
     * animation ends; touch scrubbing only moves the animation while it is true.
     */
    boolean                 autoSlide    = true;
    /**
     * Plays the forward Lottie view between stops, both for page changes and for the snap-back
     * after a touch.
     */
    ValueAnimator           forwardAnimator;
    /**
     * Drives the ViewPager scroll during auto sliding, not a Lottie view; the first handled touch
     * cancels it.
     */
    ValueAnimator           backwardAnimator;
    /**
     * Plays the backward Lottie view in animateBackwardTo; forward moves and scrubbing cancel it.
     */
    ValueAnimator           slideAnimator;
    ViewPager               viewPager;
    LottieAnimationView     forwardAnimationView;
    LottieAnimationView     backwardAnimationView;
    IntroPagerAdapter       pagerAdapter;
    public ViewGroup        rootLayout;
    public View             logoView;
    public View             contentView;
    private ViewGroup       splashContainer;
    private AppCompatButton nextButton;
    ViewGroup               guideContainer;
    public View             themeView;
    public View             videoContainer;
    private LinearLayout    dotsLayout;
    public View             wallpaperButton;
    private View            agreementRow;
    private View            agreementRowAlt;
    /**
     * From remote config, default false. When true, the agreement rows are revealed and the
     * checkbox decides whether Next turns on the five features.
     */
    boolean                 showGuide    = false;
    CheckBoxFixed           checkBox;
    private View            checkBoxRow;
    private boolean checkedDefault = true;

    ImageView               flyingImage;
    public ImageView        themeImage;
    public TypefacedTextView titleText;

    AdvancedPageIndicator pageIndicator;
    private View          pageBottomView;
    /**
     * X position of the latest ACTION_DOWN; the horizontal drag distance for scrubbing is measured
     * from it.
     */
    private float         touchStartX;

    public View recommendWallpaperButton;
    public View wallpaperPreviewTop;
    public View wallpaperPreviewBottom;
    public View starView;
    public ImageView customWallpaperImage;
    private View recommendLayout;
    private View customLayout;
    private View customWallpaperButton;
    private ImageView firstPageImage;
    /**
     * Set when posting the wallpaper fetch or wiring the custom wallpaper button throws; the
     * fly-out image then starts from the screen centre instead of from the tapped view.
     */
    public boolean recommendFailed = false;
    /**
     * Guards initLazyViews, which both animateIn's delayed task and finishWelcome can call.
     */
    private boolean viewsInitialized = false;
    /**
     * Which wallpaper option is chosen; the two wallpaper buttons toggle it, and the apply button
     * reads it.
     */
    private boolean recommendSelected = true;
    public View featureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        setContentView(R.layout.du);

        // The consent alert task is queued only when analytics is enabled and the user has already
        // accepted. runLimited receives a show-count key and a limit of 1.
        if (AnalyticsGate.isEnabled() && GdprConsentManager.hasUserAccepted()){
            PrefsManager.getInstance(AppContext2.context).runLimited(
                    new GdprConsentTask(this), "PREF_KEY_GDPR_CONSENT_ALERT_SHOW_TIMES", 1);
        }

        ((TypefacedTextView) findViewById(R.id.l3)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TypefacedTextView) findViewById(R.id.l5)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        rootLayout = findViewById(R.id.a4c);
        // Lets the layout extend under the status bar area.
        rootLayout.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

        logoView = findViewById(R.id.a4s);
        contentView = findViewById(R.id.a4h);
        contentView.setVisibility(View.GONE);
        guideContainer = findViewById(R.id.a56);
        splashContainer = findViewById(R.id.a5a);

        // Both flags come from the same remote-config branch. The guide defaults to hidden and the
        // checkbox to checked when the config has no value.
        showGuide = RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "OpeningGuide", "ShowOpeningGuide");
        checkedDefault = RemoteConfig.getBoolean(true, "Application", "ScreenFlash", "OpeningGuide", "CheckBox");

        IntroPagerAdapter adapter = new IntroPagerAdapter(this);
        this.pagerAdapter = adapter;
        viewPager = findViewById(R.id.a55);
        viewPager.setVisibility(View.INVISIBLE);
        viewPager.setAdapter(adapter);
        currentPage = 0;

        pageIndicator = findViewById(R.id.a54);
        pageIndicator.setVisibility(View.INVISIBLE);
        // One circle per adapter page; the list is only handed to the indicator when there is more
        // than one page.
        List<IndicatorStyle.PageItem> pageItems = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            pageItems.add(IndicatorStyle.PageItem.CIRCLE);
        }
        if (adapter.getCount() > 1) {
            multiPage = true;
            pageIndicator.setIndicators(pageItems);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Mirrors the scroll for right-to-left layouts. With 4 pages, position 0 at
                    // offset 0.25 becomes position 2 at offset 0.75, so the indicator moves from
                    // the right.
                    if (DisplayUtils2.isRtl()) {
                        position = pagerAdapter.getCount() - 2 - position;
                        positionOffset = 1.0f - positionOffset;
                    }
                    pageIndicator.setProgress(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    // While auto sliding is still active (multiPage true), the pager is moved by
                    // scrollTo and startAutoSlide plays the forward animation itself. Selection
                    // events are ignored until the first touch clears the flag.
                    if (multiPage) {
                        return;
                    }

                    // After moving one way, the idle Lottie view is snapped to that page's resting
                    // frame, so a later swipe in the other direction starts from the matching
                    // frame.
                    if (position > currentPage) {
                        animateForwardTo(position);
                        backwardAnimationView.setProgress(BACKWARD_PROGRESS_STOPS[position]);
                    } else {
                        animateBackwardTo(position);
                        forwardAnimationView.setProgress(FORWARD_PROGRESS_STOPS[position]);
                    }
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            multiPage = false;
        }

        dotsLayout = findViewById(R.id.l2);
        dotsLayout.setVisibility(View.INVISIBLE);

        final View secondPage = findViewById(R.id.a50);
        secondPage.setVisibility(View.INVISIBLE);
        // Only a multi-page pager gets the two Lottie views. A single page shows a static image
        // and starts animateIn from a post instead of from the composition callback.
        if (pagerAdapter.getCount() > 1) {
            forwardAnimationView = findViewById(R.id.a52);
            forwardAnimationView.setLayerType(View.LAYER_TYPE_NONE, null);
            forwardAnimationView.setVisibility(View.VISIBLE);
            // Drops any earlier forward load before starting a new one, so only one handle is kept
            // in forwardAnimationTask.
            releaseForwardAnimation();
            try {
                forwardAnimationTask = Composition.LottieLoader.load(MainApplication.getAppContext(),
                        "lottie/welcome_guide_anim_forward.json", new ForwardCompositionListener(this, secondPage));
            } catch (RejectedExecutionException e) {
                ThrowableExtension.printStackTrace(e);
            }

            backwardAnimationView = findViewById(R.id.a51);
            backwardAnimationView.setLayerType(View.LAYER_TYPE_NONE, null);
            // The backward view stays hidden until animateBackwardTo shows it.
            backwardAnimationView.setVisibility(View.INVISIBLE);
            releaseBackwardAnimation();
            try {
                backwardAnimationTask = Composition.LottieLoader
                        .load(MainApplication.getAppContext(),
                                "lottie/welcome_guide_anim_backward.json",
                                new CompositionListener() {
                                    @Override
                                    public void onCompositionLoaded(Composition composition) {
                                        backwardAnimationView.setComposition(composition);
                                        backwardAnimationView.setProgress(0f);
                                    }
                                });
            } catch (RejectedExecutionException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            // The single-page path stretches the second page to fill its parent. animateIn is
            // posted so it runs after the current layout pass.
            ImageView secondPageImage = findViewById(R.id.a53);
            secondPageImage.setImageResource(R.drawable.apl);
            secondPageImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = secondPage.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            secondPageImage.post(() -> animateIn(secondPage));
        }

        pageBottomView = findViewById(R.id.a4y);
        pageBottomView.setVisibility(View.INVISIBLE);
        nextButton = findViewById(R.id.a4z);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns off touch scrubbing so a drag cannot move the Lottie view while the screen
                // is leaving.
                touchEnabled = false;

                boolean isCheckboxChecked = checkBox.isChecked();
                AnalyticsLogger.logEvent("Opening_CheckBox_State", "type", isCheckboxChecked ? "YES" : "NO");
                AnalyticsLogger.logEvent("Opening_Go_BtnClicked", true, "type", String.valueOf(currentPage));

                // Features are turned on only when the agreement rows were shown and the box is
                // still checked; otherwise the checkbox state is only logged.
                if (showGuide && isCheckboxChecked) {
                    CallAssistantPrefs.setCallAssistantEnabled(true);
                    NotificationHelper.setNotificationsEnabled(true);
                    LauncherSetup.setUp();
                    ChargingScreenSettings.setChargingScreenEnabled(true);
                    LockerEnabler.enableLocker();
                }

                final String TAG = WelcomeActivity.TAG;
                // Progress 3 means "go to main" and skips the wallpaper step. Otherwise the logo
                // fades and WelcomeAnimationTask runs, with progress 1 stored so a restart resumes
                // at the wallpaper step.
                if (LauncherApplication.isCustomizeDisabled() || LauncherApplication.isSetupDone()) {
                    PrefsManager.getInstance().putInt("welcome_progress", 3);
                    goToMain();
                } else {
                    finishWelcome(true);
                    PrefsManager.getInstance().putInt("welcome_progress", 1);
                }
            }
        });

        ((TypefacedTextView) findViewById(R.id.l3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the remote-configured privacy policy URL in WebViewActivity. The terms
                // handler below does the same with the terms URL key.
                Intent intent = WebViewActivity.newIntent(RemoteConfig.getString("", "Application", "PrivacyPolicyURL"), false, false);
                startActivity(intent);
            }
        });

        ((TypefacedTextView) findViewById(R.id.l5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = WebViewActivity.newIntent(RemoteConfig.getString("", "Application", "TermsOfServiceURL"), false, false);
                startActivity(intent);
            }
        });

        agreementRow = findViewById(R.id.a4u);
        checkBoxRow = findViewById(R.id.a4v);
        checkBox = findViewById(R.id.a4w);
        agreementRowAlt = findViewById(R.id.a4x);
        // Uses the support-library vector drawable so the checkbox image works where the platform
        // lacks vector support.
        checkBox.setButtonDrawable(VectorDrawableCompat.create(getResources(), R.drawable.u9, null));
        // A tap anywhere on the row flips the checkbox, not just a tap on the box itself.
        if (showGuide) {
            checkBox.setChecked(checkedDefault);
            checkBoxRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final boolean isChecked = checkBox.isChecked();
                    checkBox.setChecked(!isChecked);
                }
            });
        } else {
            // Without the guide, both agreement rows shrink to 1 px and are hidden. The same
            // LayoutParams instance is applied to both rows.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)agreementRow.getLayoutParams();
            params.height = 1;
            agreementRow.setLayoutParams(params);
            agreementRow.setVisibility(View.INVISIBLE);
            agreementRowAlt.setLayoutParams(params);
            agreementRowAlt.setVisibility(View.INVISIBLE);
        }

        // The guide's enable button turns on the same five features as a checked Next press, then
        // stores progress 3 and leaves for main.
        findViewById(R.id.a59).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallAssistantPrefs.setCallAssistantEnabled(true);
                NotificationHelper.setNotificationsEnabled(true);
                LauncherSetup.setUp();
                ChargingScreenSettings.setChargingScreenEnabled(true);
                LockerEnabler.enableLocker();

                PrefsManager.getInstance().putInt("welcome_progress", 3);
                guideContainer.setVisibility(View.GONE);
                goToMain();

                AnalyticsLogger.logEvent("Opening_GuidePage_Clicked", "Type", "Enable");
            }
        });
        // The guide's other button stores progress 3 and leaves without enabling anything.
        findViewById(R.id.a57).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsManager.getInstance().putInt("welcome_progress", 3);
                guideContainer.setVisibility(View.GONE);
                goToMain();

                AnalyticsLogger.logEvent("Opening_GuidePage_Clicked", "Type", "Close");
            }
        });
        // With the feature guide switched off, the wallpaper page's button gets a different label,
        // since choosing a wallpaper then leads straight to main.
        if (!RemoteConfig.getBoolean(
                false, "Application", "OpeningFeatureGuide")) {
            AppCompatButton secondPageNextButton = findViewById(R.id.a4r);
            secondPageNextButton.setText(R.string.af8);
        }

        // Resumes the flow from a previous run. 1 runs the wallpaper step at once without the logo
        // fade. 2 reopens the guide only if both conditions still hold and otherwise falls into
        // case 3. 3 goes to main. 0 and any other value leave the fresh intro.
        int progress = PrefsManager.getInstance().getInt("welcome_progress", 0);
        switch (progress) {
            case 1:
                finishWelcome(false);
                break;
            case 2:
                logoView.setVisibility(View.GONE);
                if (RemoteConfig.getBoolean(
                        false, "Application", "OpeningFeatureGuide")
                        && ChargingScreenGate.isLegacyChargingScreenEnabled()) {
                    AnalyticsLogger.logEvent("Opening_GuidePage_Shown");
                    guideContainer.setVisibility(View.VISIBLE);
                    break;
                }
                // Without the feature guide, go straight on to the main screen
            case 3:
                goToMain();
                break;
            default:
                break;
        }

        // The intro video plays only on a fresh start. Its container is added last, so it sits
        // above everything else, and onStop removes it again.
        if (progress == 0
                && LauncherApplication.shouldShowIntroVideo()) {
            logoView.setVisibility(View.GONE);

            videoContainer = getLayoutInflater().inflate(R.layout.s2, rootLayout, false);
            TextureVideoView videoView = videoContainer.findViewById(R.id.bae);
            // getIdentifier returns 0 if no raw resource named "startup" exists, and the URI then
            // ends in /0.
            int resourceId = getResources()
                    .getIdentifier("startup", "raw", getPackageName());
            String videoPath =
                    "android.resource://" + getPackageName() + "/" + resourceId;
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.play();

            videoContainer.findViewById(R.id.baf).setOnClickListener(new VideoViewClickListener(this, videoView));

            TypefacedTextView privacyPolicy = videoContainer.findViewById(R.id.bag);
            privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));

            TypefacedTextView termsOfService = videoContainer.findViewById(R.id.bah);
            termsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            termsOfService.setOnClickListener(new TermsOfServiceClickListener(this));

            rootLayout.addView(videoContainer);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A failing state restore is reported instead of crashing the activity.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e){
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Auto sliding stops on the last page; with 4 pages the last start happens from page 2 and
     * moves to page 3. It also stops once a touch has cleared multiPage.
     */
    private void startAutoSlide() {
        if (!multiPage || currentPage >= pagerAdapter.getCount() - 1) {
            return;
        }

        if (this.backwardAnimator != null) {
            this.backwardAnimator.cancel();
        }
        // The scroll listener reads currentPage after it has been incremented, so it scrolls from
        // the previous page to the new one. With a 1080 px screen, currentPage 2 and fraction 0.5,
        // the offset is 1080 × 1.5 = 1620.
        this.backwardAnimator = AnimatorFactory.ofFloat(new float[]{0f, 1f});
        this.backwardAnimator.setDuration(800);
        this.backwardAnimator.setInterpolator(new DecelerateInterpolator());
        this.backwardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pageIndicator
                        .setProgress(currentPage - 1, animation.getAnimatedFraction());
                int offset = (int) (DisplayUtils2.getScreenWidth(MainApplication.getAppContext()) * (currentPage - 1 + animation.getAnimatedFraction()));
                viewPager.scrollTo(offset, 0);
            }
        });
        // After a 2 s pause, the next page is chosen and its forward animation and the pager
        // scroll start together. The forward animation's end listener calls this method again,
        // which keeps the chain going. A touch in the meantime cancels the scroll instead.
        this.forwardAnimationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (multiPage) {
                    animateForwardTo(++currentPage);
                    backwardAnimator.start();
                } else {
                    backwardAnimator.cancel();
                }
            }
        }, 2000);
    }

    /**
     * Ignored unless both Lottie views exist and page is between 1 and 4. Page 0 is never reached
     * by moving forward.
     */
    private void animateForwardTo(final int page) {
        if (forwardAnimationView == null || backwardAnimationView == null ||
                page > FORWARD_PROGRESS_STOPS.length - 1 || page <= 0) {
            return;
        }

        AnalyticsLogger.logEvent("Opening_StartPage_Change", true);

        this.autoSlide = false;
        forwardAnimationView.setVisibility(View.VISIBLE);
        backwardAnimationView.setVisibility(View.INVISIBLE);
        if (this.slideAnimator != null) {
            this.slideAnimator.cancel();
        }
        backwardAnimationView.animate().cancel();

        // Starts from the current frame, not from the previous stop, so an interrupted or scrubbed
        // animation continues smoothly. From 0 to page 1 (0.147) the duration is 9500 × 0.147 ≈
        // 1396 ms.
        final float progress = forwardAnimationView.getProgress();
        final float distance = FORWARD_PROGRESS_STOPS[page] - progress;

        int duration = (int) (9500 * distance);
        if (this.forwardAnimator != null) {
            this.forwardAnimator.cancel();
        }
        this.forwardAnimator = AnimatorFactory.createAnimator(0f, 1f);
        this.forwardAnimator.setDuration(Math.abs(duration));
        this.forwardAnimator.setInterpolator(new DecelerateInterpolator());
        this.forwardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (forwardAnimationView != null) {
                    forwardAnimationView
                            .setProgress(progress + distance * animation.getAnimatedFraction());
                }
            }
        });
        // setCurrentItem commits the page after the animation ends. Its onPageSelected call
        // returns early while multiPage is true, and startAutoSlide queues the next step.
        this.forwardAnimator.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                autoSlide = true;
                if (multiPage) {
                    viewPager.setCurrentItem(page);
                    startAutoSlide();
                }
            }
        });
        this.forwardAnimator.start();
    }

    /**
     * Called only from onPageSelected after touch has taken over. The page + 1 lookup needs page
     * below 4.
     */
    private void animateBackwardTo(final int page) {

        if (forwardAnimationView == null || backwardAnimationView == null
                || page >= BACKWARD_PROGRESS_STOPS.length - 1) {
            return;
        }

        AnalyticsLogger.logEvent("Opening_StartPage_Change", true);

        this.autoSlide = false;
        forwardAnimationView.setVisibility(View.INVISIBLE);
        if (this.forwardAnimator != null) {
            this.forwardAnimator.cancel();
        }
        forwardAnimationView.animate().cancel();
        backwardAnimationView.setVisibility(View.VISIBLE);

        // The backward view plays upward from the next page's frame to this page's frame. For page
        // 1 it goes from 0.524 to 0.819, distance 0.295, lasting 3500 × 0.295 ≈ 1032 ms.
        final float progress = BACKWARD_PROGRESS_STOPS[page];
        final float targetProgress = BACKWARD_PROGRESS_STOPS[page + 1];
        final float distance = progress - targetProgress;
        if (this.slideAnimator != null) {
            this.slideAnimator.cancel();
        }
        this.slideAnimator = AnimatorFactory.createAnimator(0f, 1f);
        slideAnimator.setDuration((long) (3500 * Math.abs(distance)));
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (backwardAnimationView != null) {
                    backwardAnimationView
                            .setProgress(targetProgress + distance * animation.getAnimatedFraction());
                }
            }
        });
        slideAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                autoSlide = true;
            }
        });
        slideAnimator.start();
    }

    private int serviceState = 0;
    private boolean serviceBound = false;

    /**
     * Binds with an explicit intent whose action is the service class name. BIND_AUTO_CREATE
     * starts the service if needed, and serviceBound lets the apply paths and onDestroy unbind
     * exactly once.
     */
    private void bindCustomizeService() {
        Intent intent = new Intent(this, CustomizeService.class);
        intent.setAction(CustomizeService.class.getName());
        bindService(intent, this, BIND_AUTO_CREATE);
        serviceBound = true;
    }

    /**
     * Proxy set in onServiceConnected; the transition's end listener only calls it when it is
     * non-null.
     */
    private ICustomizeService customizeService;

    /**
     * Every view is first pushed a screen height down and made transparent, then slid up in a
     * stagger: second page at 0 ms (600 ms long), pager at 120, indicator and bottom bar at 220,
     * dots at 250, agreement rows at 300.
     */
    public final void animateIn(final View secondPage) {
        AnalyticsLogger.logEvent("Opening_Viewed", true);

        // Prepare invisible situation
        prepareForReveal(secondPage);
        prepareForReveal(viewPager);
        if (pagerAdapter.getCount() > 1) {
            prepareForReveal(pageIndicator);
        }
        prepareForReveal(pageBottomView);
        prepareForReveal(dotsLayout);
        if (showGuide) {
            prepareForReveal(agreementRow);
            prepareForReveal(agreementRowAlt);
        }

        // Start animating
        animateView(secondPage, 600, null);
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateView(viewPager, 480, null);
            }
        }, 120);
        pageBottomView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pagerAdapter.getCount() > 1) {
                    animateView(pageIndicator, 380, null);
                }
                animateView(pageBottomView, 380, null);
            }
        }, 220);
        dotsLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateView(dotsLayout, 350, null);
            }
        }, 250);
        if (showGuide) {
            agreementRow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateView(agreementRow, 300, null);
                    animateView(agreementRowAlt, 300, null);
                }
            }, 300);
        }
        // At 800 ms the reveal is about done. Touch is enabled, the theme service is bound only
        // when a theme was passed, the wallpaper views are built, and auto sliding begins.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                touchEnabled = true;
                if (hasThemeToApply()) {
                    bindCustomizeService();
                }
                initLazyViews();
                startAutoSlide();
            }
        }, 800);
    }

    /**
     * Offsets by screen height minus the current translation. On a 1920 px screen a view at 0
     * moves to 1920, and one already at 100 moves to 1820. A null view is skipped.
     */
    public static void prepareForReveal(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(DisplayUtils2.getScreenHeight(MainApplication.getAppContext()) - view.getTranslationY());
        view.setAlpha(0f);
    }

    /**
     * Returns the view to translation 0 and full opacity. ViewPropertyAnimator runs withEndAction
     * only when the animation ends normally, so a cancelled reveal never runs endRunnable.
     */
    public final void animateView(View view, int duration, final Runnable endRunnable) {
        view.animate().setDuration(duration)
                .setInterpolator(interpolator)
                .translationY(0f)
                .alpha(1f).withEndAction(() -> {
            if (endRunnable != null) {
                endRunnable.run();
            }
        }).start();
    }

    /**
     * The three page constants serve as serviceState values: 0 means neither event yet, PAGE_ONE
     * means the transition ended first, and PAGE_TWO means the service connected first.
     */
    private final int PAGE_ZERO = 0;

    private final int PAGE_ONE = 1;

    private final int PAGE_TWO = 2;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.customizeService = ICustomizeService.Stub.asInterface(service);
        // The transition has already ended, so the theme is applied right away. goToMain and
        // unbinding happen either way.
        if(serviceState == PAGE_ONE) {
            try {
                this.customizeService.applyTheme(getThemeToApply());
            } catch (RemoteException e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if(serviceBound) {
                    serviceBound = false;
                    WelcomeActivity.this.unbindService(WelcomeActivity.this);
                }
            }
            goToMain();
        }else {
            // The service connected before the transition ended. Recording PAGE_TWO makes the
            // transition's end listener apply the theme and unbind.
            serviceState = PAGE_TWO;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /**
     * Builds the wallpaper views first, because WelcomeAnimationTask runs against them. The
     * animated path fades the logo over 240 ms and runs the task from the fade's end listener.
     */
    public void finishWelcome(final boolean isAnimated) {
        initLazyViews();
        final Runnable goToMainTask = new WelcomeAnimationTask(this);
        if (isAnimated) {
            logoView.animate().alpha(0f).setDuration(240)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            goToMainTask.run();
                        }
                    }).start();
        } else {
            goToMainTask.run();
        }
    }

    /**
     * Leaving while the intro video is attached removes it and jumps straight into the wallpaper
     * step without the logo fade. Clearing videoContainer makes this happen only once.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (videoContainer != null) {
            rootLayout.removeView(videoContainer);
            videoContainer = null;
            finishWelcome(false);
        }
    }


    private void initLazyViews() {
        if (viewsInitialized) {
            return;
        }
        viewsInitialized = true;

        // These views are looked up here, not in onCreate, and the reveal tasks and
        // animateThemeTransition read them from these fields.
        wallpaperPreviewTop = findViewById(R.id.a4q);
        wallpaperPreviewBottom = findViewById(R.id.a4i);
        starView = findViewById(R.id.a4p);
        customWallpaperImage = findViewById(R.id.a4k);

        firstPageImage = findViewById(R.id.a4n);
        Drawable drawable = getResources().getDrawable(WallpaperHelper.thumbnails[0]);
        firstPageImage.setImageDrawable(drawable);

        recommendLayout = findViewById(R.id.a4l);
        customLayout = findViewById(R.id.a4o);
        updateRecommendState();

        wallpaperButton = findViewById(R.id.a4r);
        // Choosing the recommended wallpaper posts WallpaperPreviewTask and records the time and a
        // flag in preferences; the other choice only logs. Both paths then leave the wallpaper
        // page through handleWallpaperChosen.
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendSelected) {
                    UiHandler.post(new WallpaperPreviewTask(WelcomeActivity.this));

                    PrefsManager.getInstance(AppContext2.context).putLong("set_recommend_wallpaper",
                            System.currentTimeMillis());
                    PrefsManager.getInstance(AppContext2.context).putBoolean("uses_recommend_wallpaper",
                            true);
                } else {
                    AnalyticsLogger.logEvent("Opening_Wallpaper_Clicked", true, "Type", "Current");
                }

                handleWallpaperChosen(contentView);
            }
        });
        // Any exception while posting the fetch or wiring the custom button sets recommendFailed
        // instead of leaving the setup half done.
        try {
            UiHandler.post(new WallpaperFetchTask(this));
            customWallpaperButton = findViewById(R.id.a4j);
            customWallpaperButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommendSelected = false;
                    updateRecommendState();
                }
            });
        } catch (Exception e) {
            recommendFailed = true;
        }

        recommendWallpaperButton = findViewById(R.id.a4m);
        recommendWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendSelected = true;
                updateRecommendState();
            }
        });
        // Waits for the first layout that gives the button a real width, then removes itself. It
        // fixes both buttons at a 1:1.776 ratio, for example 300 px wide by 532 px tall.
        recommendWallpaperButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recommendWallpaperButton.getWidth() <= 0) {
                    return;
                }

                recommendWallpaperButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recommendWallpaperButton.getLayoutParams();
                params.width = recommendWallpaperButton.getWidth();
                params.height = (int) (params.width * 1.776f);
                recommendWallpaperButton.setLayoutParams(params);
                customWallpaperButton.setLayoutParams(params);
            }
        });
    }

    /**
     * recommendSelected true hides recommendLayout and shows customLayout, and false does the
     * reverse. It runs on init and after each wallpaper button tap.
     */
    private void updateRecommendState() {
        if (recommendSelected) {
            recommendLayout.setVisibility(View.GONE);
            customLayout.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            customLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With the feature guide on, the wallpaper page fades out and the guide slides in, and
     * progress 2 is stored so a restart returns to the guide. Otherwise progress 3 is stored and
     * the flow goes straight to main.
     */
    private void handleWallpaperChosen(final View view) {
        if (RemoteConfig.getBoolean(false, "Application", "OpeningFeatureGuide")
                && ChargingScreenGate.isLegacyChargingScreenEnabled()) {
            view.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }).setDuration(300).start();
            prepareForReveal(guideContainer);
            animateView(guideContainer, 300, null);
            AnalyticsLogger.logEvent("Opening_GuidePage_Shown");
            PrefsManager.getInstance().putInt("welcome_progress", 2);
        } else {
            PrefsManager.getInstance().putInt("welcome_progress", 3);
            view.setVisibility(View.GONE);
            goToMain();
        }
    }

    /**
     * Static entry point that forwards to animateIn for callers holding only the activity
     * reference.
     */
    public static void revealPage(WelcomeActivity activity, View view) {
        activity.animateIn(view);
    }

    public static void applyWallpaper(Drawable wallpaper) {
        saveWallpaper(wallpaper);
    }

    /**
     * Uses the passed view itself when a theme is set and hides themeView. Without a theme it uses
     * the custom or first-page image, depending on which button was passed, and hides contentView.
     * It never reads the passed view's drawable directly in the no-theme case.
     */
    public final void animateThemeTransition(final View wallpaper) {
        flyingImage = findViewById(R.id.a5_);

        ImageView image;
        if (hasThemeToApply()) {
            image = (ImageView)wallpaper;
            themeView.setVisibility(View.GONE);
        } else {
            image = wallpaper == customWallpaperButton? customWallpaperImage: firstPageImage;
            contentView.setVisibility(View.GONE);
        }

        final FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) flyingImage.getLayoutParams();
        layoutParams.width = image.getWidth();
        layoutParams.height = image.getHeight();
        flyingImage.setLayoutParams(layoutParams);
        flyingImage.setImageDrawable(image.getDrawable());
        // The flying copy normally starts at the source view's screen position. After a recommend
        // failure it starts at the screen centre, for example (540, 960) on 1080 × 1920.
        if (recommendFailed) {
            flyingImage.setTranslationX((DisplayUtils2.getScreenWidth(MainApplication.getAppContext()))/2);
            flyingImage.setTranslationY((DisplayUtils2.getScreenHeight(MainApplication.getAppContext()))/2);
        } else {
            int[] location = new int[]{0, 0};
            wallpaper.getLocationOnScreen(location);
            flyingImage.setTranslationX(location[0]);
            flyingImage.setTranslationY(location[1]);
        }
        flyingImage.setVisibility(View.VISIBLE);

        // Phase one, 220 ms, shrinks the copy to 90 % of its size: width × (1 − fraction × 0.1),
        // so 500 px ends at 450 px.
        ValueAnimator firstAnimator = AnimatorFactory.createAnimator(0f, 1f);
        firstAnimator.setDuration(220);
        AnimatorFactory.applyTargets(firstAnimator, flyingImage);

        final FrameLayout.LayoutParams startLayoutParams =
                (FrameLayout.LayoutParams) flyingImage.getLayoutParams();
        final long startWidth = startLayoutParams.width;
        final long startHeight = startLayoutParams.height;
        firstAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float fraction = animation.getAnimatedFraction();
                startLayoutParams.width = (int) (startWidth * (1 - fraction * (1 - 0.9f)));
                startLayoutParams.height = (int) (startHeight * (1 - fraction * (1 - 0.9f)));
                flyingImage.setLayoutParams(startLayoutParams);
                flyingImage.requestLayout();
            }
        });

        ValueAnimator secondAnimator = AnimatorFactory.createAnimator(0f, 1f);
        secondAnimator.setDuration(300);
        AnimatorFactory.applyTargets(secondAnimator, flyingImage);

        // These sizes are read while the animators are being built, before phase one runs. Phase
        // two therefore interpolates from the source image's size up to the full screen while the
        // translation shrinks to 0. For a 400 px source on a 1080 px screen, half way is 740 px.
        final FrameLayout.LayoutParams endLayoutParams =
                (FrameLayout.LayoutParams) flyingImage.getLayoutParams();
        final long endStartWidth = endLayoutParams.width;
        final long endStartHeight = endLayoutParams.height;
        final long widthDelta = DisplayUtils2.getScreenWidth(MainApplication.getAppContext()) - endStartWidth;
        final long heightDelta = DisplayUtils2.getScreenHeight(MainApplication.getAppContext()) - endStartHeight;
        final float translationX = flyingImage.getTranslationX();
        final float translationY = flyingImage.getTranslationY();
        secondAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float fraction = animation.getAnimatedFraction();
                endLayoutParams.width = (int) (endStartWidth + widthDelta * fraction);
                endLayoutParams.height = (int) (endStartHeight + heightDelta * fraction);
                flyingImage.setLayoutParams(endLayoutParams);
                flyingImage.setTranslationX(translationX * (1 - fraction));
                flyingImage.setTranslationY(translationY * (1 - fraction));
                flyingImage.requestLayout();
            }
        });

        final Window window = getWindow();

        // Translucent bars and zero padding on KitKat and later let the full-screen image cover
        // the status and navigation areas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootLayout.setPadding(0, 0, 0, 0);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(
                firstAnimator,
                secondAnimator
        );
        // With a theme, whichever of the two events comes second applies it. If the service is
        // already connected, the theme is applied, the service unbound and main opened; otherwise
        // PAGE_ONE is recorded and onServiceConnected finishes the job. Without a theme, main
        // opens at once.
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hasThemeToApply()) {
                    if (serviceState == PAGE_TWO) {
                        if (customizeService != null) {
                            try {
                                customizeService.applyTheme(getThemeToApply());
                            } catch (RemoteException e) {
                                ThrowableExtension.printStackTrace(e);
                            } finally {
                                if (serviceBound) {
                                    serviceBound = false;
                                    WelcomeActivity.this.unbindService(WelcomeActivity.this);
                                }
                            }
                        }
                        goToMain();
                    } else
                        serviceState = PAGE_ONE;
                } else {
                    goToMain();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Slides the splash container up over 300 ms and runs FinishWelcomeTask only if that slide
     * ends normally.
     */
    final void goToMain() {
        prepareForReveal(splashContainer);
        animateView(splashContainer, 300, new FinishWelcomeTask(this));
    }

    /**
     * Releases both loader handles and unbinds the customize service if an apply path has not
     * already done so.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseForwardAnimation();
        releaseBackwardAnimation();
        if (serviceBound) {
            serviceBound = false;
            unbindService(this);
        }
    }

    /**
     * Runs the stored handle once and clears it, so repeated calls and the reload in onCreate do
     * nothing extra.
     */
    private void releaseForwardAnimation() {
        if (forwardAnimationTask != null) {
            forwardAnimationTask.run();
            forwardAnimationTask = null;
        }
    }

    private void releaseBackwardAnimation() {
        if (backwardAnimationTask != null) {
            backwardAnimationTask.run();
            backwardAnimationTask = null;
        }
    }

    /**
     * A null drawable is skipped. Otherwise it is turned into a bitmap for WallpaperSetter, and an
     * IOException is printed rather than thrown.
     */
    public static void saveWallpaper(final Drawable wallpaper) {
        if (wallpaper != null) {
            final Bitmap bitmap = BitmapUtils.drawableToBitmap(wallpaper);
            try {
                WallpaperSetter.getInstance().setWallpaper(MainApplication.getAppContext(), bitmap);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Menu and Back keeps the user from leaving the welcome flow with hardware keys.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The theme comes from the launching intent. Null means no theme, and that decides both the
     * service binding and the fly-out source.
     */
    private String getThemeToApply() {
        return getIntent().getStringExtra("welcome_theme_to_apply");
    }

    public final boolean hasThemeToApply() {
        return getThemeToApply() != null;
    }

    /**
     * Looks up the "wallpaper" drawable in the named theme's resources and returns null when the
     * theme has none.
     */
    public final Drawable loadThemeWallpaper() {
        final ThemeResources res = ThemeResources.create(MainApplication.getAppContext(), getThemeToApply());
        Drawable wallpaper = null;
        try {
            wallpaper = res.getDrawable("wallpaper");
        } catch (Resources.NotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return wallpaper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        // forwardAnimationView is null in the single-page layout, so touches there are never
        // intercepted.
        if (forwardAnimationView == null) {
            return super.dispatchTouchEvent(ev);
        }
        // The first handled touch cancels the auto-scroll, snaps the pager back to currentPage and
        // ends auto sliding permanently.
        if (multiPage) {
            if (this.backwardAnimator != null) {
                this.backwardAnimator.cancel();
            }
            viewPager.setCurrentItem(currentPage);
            multiPage = false;
        }
        if (currentPage < 0 || currentPage >= pagerAdapter.getCount()) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.getX();
        }
        final float screenWidth = DisplayUtils2.getScreenWidth(MainApplication.getAppContext());
        // Leftward drags are positive and damped by 0.8. On a 1080 px screen, a drag from 900 to
        // 360 gives 540 × 0.8 / 1080 = 0.4.
        final float moveX = (touchStartX - ev.getX()) * 0.8f;
        final float distance = moveX / screenWidth;

        if (autoSlide && distance > 0f) {
            final int page = this.currentPage;
            // Scrubs from this page's stop toward the next alternate stop. On page 0 a 0.4 drag
            // gives 0 + 0.4 × 0.042 = 0.0168. The length check keeps page + 1 inside the six-entry
            // alternate array.
            if (forwardAnimationView != null && backwardAnimationView != null
                    && page < FORWARD_PROGRESS_STOPS.length) {

                forwardAnimationView.setVisibility(View.VISIBLE);
                if (forwardAnimator != null) {
                    forwardAnimator.cancel();
                }
                backwardAnimationView.setVisibility(View.INVISIBLE);
                backwardAnimationView.animate().cancel();
                if (slideAnimator != null) {
                    slideAnimator.cancel();
                }
                final float progress = FORWARD_PROGRESS_STOPS[page] + distance *
                        (FORWARD_PROGRESS_STOPS_ALT[page + 1] - FORWARD_PROGRESS_STOPS[page]);
                forwardAnimationView.setProgress(progress);
            }
        }

        // On release, the forward view returns linearly to currentPage's stop, taking 9500 ms per
        // unit of progress (0.0168 takes about 159 ms). animateForwardTo and animateBackwardTo
        // cancel this animator if the pager then selects another page.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            final float progress = forwardAnimationView.getProgress();
            final float progressDelta = FORWARD_PROGRESS_STOPS[currentPage] - progress;
            if (this.forwardAnimator != null) {
                this.forwardAnimator.cancel();
            }
            this.forwardAnimator = AnimatorFactory.createAnimator(0f, 1f);
            this.forwardAnimator.setDuration((long) (9500 * Math.abs(progressDelta)));
            this.forwardAnimator.setInterpolator(new LinearInterpolator());
            this.forwardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (forwardAnimationView != null) {
                        forwardAnimationView.setProgress(progress
                                + progressDelta * animation.getAnimatedFraction());
                    }
                }
            });
            this.forwardAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    autoSlide = true;
                }
            });
            this.forwardAnimator.start();
        }

        // Every event still reaches the ViewPager, so the drag that scrubs the Lottie view also
        // swipes the pages.
        return super.dispatchTouchEvent(ev);
    }
}
