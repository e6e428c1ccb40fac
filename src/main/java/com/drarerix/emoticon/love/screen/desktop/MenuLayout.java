/*
 * Builds a 3-by-3 grid of menu shortcut items with an ad container, runs entry and exit animations
 * alongside launcher workspace animations, and routes a tap on each item to an activity, panel or
 * launcher page. The launcher's screen manager drives it through the Screen methods: configure
 * stamps the show time, enter rebuilds the rows from the reusable items array and calls
 * animateItemsIn, exit plays the reverse and ends in resetToHidden, and reset logs how long the
 * menu stayed open. The int state field ties these steps together, moving 0 (hidden) to 1
 * (entering) to 2 (entry animator finished) to 3 (exiting) and back to 0, and animator and ad
 * callbacks check it so late callbacks do nothing once an exit has begun. DeviceLevel.getLevel()
 * picks one of two animation paths: per-item ValueAnimators at level 2 and up, plain
 * ViewPropertyAnimator fades below.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.AdConfig;
import com.drarerix.emoticon.love.screen.AdHelper;
import com.drarerix.emoticon.love.screen.AdLoadState;
import com.drarerix.emoticon.love.screen.AdPlacement;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnimatorFactory;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.BadgeInfo;
import com.drarerix.emoticon.love.screen.ChargingScreenGate;
import com.drarerix.emoticon.love.screen.ChargingScreenSettings;
import com.drarerix.emoticon.love.screen.DeviceLevel;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.ElasticInterpolator;
import com.drarerix.emoticon.love.screen.ExpressAdView;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.FolderListener;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.MenuLayoutUpdater;
import com.drarerix.emoticon.love.screen.NotificationCleanerUtils;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.Screen;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.applock.AppLockHomeActivity;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.guide.GuideAppProtectedActivity;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;
import com.drarerix.emoticon.love.screen.settings.DesktopSettingsActivity;
import com.drarerix.emoticon.love.screen.settings.LauncherSettingsActivity;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every grid item and as a Screen, so the launcher's screen
 * manager can show, pause and pop it.
 */
public class MenuLayout extends LinearLayout implements View.OnClickListener, AdLoadState. LoadCallback, Screen, FolderListener {
    private static final String CLASS_NAME = MenuLayout.class.getName();

    /**
     * The grid size drives every loop over items, ICON_RES and LABEL_RES, so it must not exceed
     * the 3-by-3 tables below, or enter would index past them and throw
     * ArrayIndexOutOfBoundsException.
     */
    private static int ROW_COUNT = 3;
    private static int COLUMN_COUNT = 3;
    /**
     * Row-major icon table, parallel to LABEL_RES: the drawable at [i][j] goes on the item whose
     * label comes from LABEL_RES[i][j].
     */
    private static final int[][] ICON_RES = {
            {R.drawable.ah0, R.drawable.agz, R.drawable.agx},
            {R.drawable.ah4, R.drawable.ags, R.drawable.agt},
            {R.drawable.agu, R.drawable.agy, R.drawable.agw}
    };
    /**
     * Each id here is both the label source and the view tag set in enter, and onClick switches on
     * that tag, so an id added here needs a matching case there.
     */
    private static final int[][] LABEL_RES = {
            {R.string.ze, R.string.zb, R.string.z9},
            {R.string.z6, R.string.yw, R.string.yx},
            {R.string.wv, R.string.za, R.string.z3}
    };
    /**
     * Always multiplied by ROW_COUNT: 300 * 3 gives the 900 px offset that items start from on
     * entry and slide down to on exit.
     */
    private static int SLIDE_DISTANCE = 300;
    /**
     * Entry length per item is ANIM_DURATION * ROW_COUNT, 400 * 3 = 1200 ms.
     */
    private static int ANIM_DURATION = 400;
    /**
     * Exit length per item and the workspace slide length in exit are ITEM_DURATION * ROW_COUNT,
     * 80 * 3 = 240 ms.
     */
    private static int ITEM_DURATION = 80;
    /**
     * Entry delay per item is (i + j) * 20, so the top-left item starts at 0 ms and the
     * bottom-right one at 80 ms; exit delays the workspace slide by 20 * 12 = 240 ms.
     */
    private static int STAGGER_DELAY = 20;

    /**
     * Set in configure and read in reset to compute the stay time that is logged.
     */
    private long lastShownTime;

    /**
     * Its loaded and loading flags are reported to AdConfig and then reset on exit.
     */
    private AdLoadState adHelper;
    /**
     * Created once in the constructor and reused on every enter; clearItems detaches them from
     * their rows but keeps them.
     */
    BubbleTextView[][] items;
    private LinearLayout itemsContainer;
    private static final String AD_PLACEMENT = AdPlacement.MENU;
    ViewGroup adContainer;
    /**
     * Holds the 200 ms entry animator only while it runs; its end listener sets state to 2 and
     * clears this field.
     */
    Animator menuAnimator;
    /**
     * Only the level 2 and up entry path fills this list, so exit can cancel per-item animators
     * that are still running.
     */
    private final List<Animator> entryAnimators = new ArrayList<Animator>();
    ExpressAdView adView;
    /**
     * Set false by the Hide Apps, Widgets and Screen Manager actions so that exit skips the
     * workspace slide, and set true again by startWorkspaceAnim on each entry.
     */
    private boolean animateWorkspace;
    /**
     * Bottom padding of the items container; adjustLayout first sets it to 10 dp plus the nav bar
     * height and may raise it in portrait.
     */
    private int bottomPadding;

    /**
     * Set by the Widgets action; an animated exit clears it instead of posting MenuLayoutUpdater.
     */
    private boolean showingWidgets;
    /**
     * 0 hidden, 1 entering, 2 entry animator finished, 3 exiting; -1 is only held briefly during
     * construction.
     */
    int state;
    /**
     * setPaused only pops the menu while this is false; exit sets it false.
     */
    private boolean inTransition;

    public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.state = -1;
        this.animateWorkspace = true;
        this.showingWidgets = false;
        this.adHelper = new AdLoadState(AD_PLACEMENT, this);
        this.inTransition = false;
        this.launcher = Launcher.getLauncher(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Array.newInstance with the dimension array builds a ROW_COUNT by COLUMN_COUNT array, the
        // same as new BubbleTextView[3][3] here.
        this.items = ((BubbleTextView[][]) Array.newInstance(BubbleTextView.class, new int[]{MenuLayout.ROW_COUNT, MenuLayout.COLUMN_COUNT}));
        this.state = 0;
        for (int i = 0; i < MenuLayout.ROW_COUNT; ++i) {
            for (int j = 0; j < MenuLayout.COLUMN_COUNT; ++j) {
                // Inflated with no parent, so the item gets no layout params here; enter supplies
                // them when it adds the item to a row.
                BubbleTextView item = (BubbleTextView) inflater.inflate(R.layout.ej, null);
                this.items[i][j] = item;
            }
        }
    }

    public MenuLayout(Context context) {
        // Passes null attributes down to the three-argument constructor, and from there defStyle
        // 0.
        this(context, null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups must come before adjustLayout, which dereferences itemsContainer and
        // adContainer.
        this.itemsContainer = (LinearLayout) this.findViewById(R.id.azi);
        this.adContainer = (ViewGroup) this.findViewById(R.id.azh);
        this.adjustLayout();
    }

    @Override
    public void setInsets(Rect insets) {
        // Until onFinishInflate has found the container, there is nothing to lay out.
        if (this.itemsContainer != null) {
            this.adjustLayout();
        }
    }

    @Override
    @SuppressLint(value = {"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the menu itself, so it does not fall through to views
        // behind it.
        return true;
    }

    /**
     * Registers a one-shot global layout listener that sizes the container padding once its real
     * size is known, then right away pushes the ad container below the status bar.
     */
    private void adjustLayout() {
        this.itemsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Layout passes can report a height of 0 before measuring; the listener waits for
                // a real size and then removes itself, so each adjustLayout call pads the
                // container only once.
                if (MenuLayout.this.itemsContainer.getHeight() > 0) {
                    MenuLayout.this.itemsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = MenuLayout.this.itemsContainer.getHeight();
                    int width = MenuLayout.this.itemsContainer.getWidth();
                    int padding = DisplayUtils2.dp(10.0F);
                    int navBarHeight = DisplayUtils2.getNavBarHeight(MenuLayout.this.getContext());
                    // Base bottom padding of 10 dp plus the nav bar height keeps the last row
                    // clear of the navigation bar.
                    MenuLayout.this.bottomPadding = DisplayUtils2.dp(10.0F) + DisplayUtils2.getNavBarHeight(MenuLayout.this.getContext());
                    MenuLayout.this.itemsContainer.setPadding(padding, padding, padding, MenuLayout.this.bottomPadding);
                    if (height >= width) {
                        // In portrait, split the free space above and below the square grid 67/33
                        int gridSize = DisplayUtils2.getScreenWidth(MenuLayout.this.getContext()) - padding * 2;
                        // Example: if height is 1600, the screen width 1080 and dp(10) returns 30,
                        // gridSize is 1020, the free space is 580, topPadding is (int) 388.6 = 388
                        // and remaining is 192.
                        int topPadding = ((int) (((float) (height - gridSize)) * 0.67f));
                        int remaining = height - gridSize - topPadding;
                        // The bottom share replaces the base padding only when it is larger than
                        // the nav bar; otherwise the padding set above stays, so the grid never
                        // sits under the bar.
                        if (remaining > navBarHeight) {
                            MenuLayout.this.bottomPadding = remaining;
                            MenuLayout.this.itemsContainer.setPadding(padding, topPadding, padding, MenuLayout.this.bottomPadding);
                        }
                    }
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.adContainer.getLayoutParams();
        // Top margin equals the status bar height plus 5 dp.
        layoutParams.topMargin = DisplayUtils2.getStatusBarHeight(this.getContext()) + DisplayUtils2.dp(5.0F);
        this.adContainer.setLayoutParams(layoutParams);
    }

    /**
     * Taken from the context in the constructor; every action, state change and workspace
     * animation goes through it.
     */
    public Launcher launcher;

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Only views with an Integer tag are handled; the items container's own click listener is
        // set separately and calls goToWorkspace.
        if ((tag instanceof Integer)) {
            Map<String, Object> extras;
            switch (((Integer) tag).intValue()) {
                case R.string.wv: {
                    // This action and the Widgets and Screen Manager actions turn off the
                    // workspace slide for the coming exit, since another view takes over the
                    // screen.
                    this.animateWorkspace = false;
                    AnalyticsLogger.logEvent("Menu_Icon_Clicked", new String[]{"type", "Hide Apps"});
                    this.launcher.closeAllPanels();
                    this.launcher.openHideApps();
                    break;
                }
                case R.string.yq: {
                    // With app lock enabled this opens its home list; otherwise it opens the guide
                    // page, marking the source as "SideBar" in an extra.
                    if (AppLockProvider.isAppLockEnabled()) {
                        Intent intent = new Intent(this.launcher, AppLockHomeActivity.class);
                        this.launcher.startActivity(intent);
                        AnalyticsLogger.logEvent("AppLock_ListPage_Show", true, new String[]{"type", "Desktop"});
                    } else {
                        Intent guideIntent = new Intent(this.launcher, GuideAppProtectedActivity.class);
                        guideIntent.putExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE", "SideBar");
                        this.launcher.startActivity(guideIntent);
                        AnalyticsLogger.logEvent("AppLock_RecommendPage_Show", true, new String[]{"type", "Desktop"});
                    }
                    break;
                }
                case R.string.yw: {
                    AnalyticsLogger.logEvent("Menu_Icon_Clicked", new String[]{"type", "Desktop Settings"});
                    AnalyticsLogger.logEvent("Menu_Icon_DesktopSettings_Clicked");
                    ActivityLauncher.launch(this.launcher, new Intent(this.launcher, DesktopSettingsActivity.class));
                    break;
                }
                case R.string.yx: {
                    AnalyticsLogger.logEvent("Menu_Icon_Clicked", new String[]{"type", "Effects"});
                    AnalyticsLogger.logEvent("Menu_Icon_Effects_Clicked");
                    // Both the Effects and Widgets actions show the same screen through the screen
                    // manager and pick its content with the content_type extra.
                    extras = new HashMap<String, Object>(1);
                    extras.put("content_type", MenuPanel.ContentType.EFFECTS);
                    this.launcher.screenManager.show(this.launcher.getCurrentPageIndex(), 2, extras);
                    break;
                }
                case R.string.z3: {
                    AnalyticsLogger.logEvent("Menu_Icon_Clicked", new String[]{"type", "Launcher Settings"});
                    AnalyticsLogger.logEvent("Menu_Icon_LauncherSettings_Clicked");
                    Intent settingsIntent = new Intent(this.launcher, LauncherSettingsActivity.class);
                    settingsIntent.putExtra("launcher_settings_source", 0);
                    ActivityLauncher.launch(this.launcher, settingsIntent);
                    break;
                }
                case R.string.z6: {
                    this.animateWorkspace = false;
                    AnalyticsLogger.logEvent("Menu_Icon_Clicked", new String[]{"type", "Widgets"});
                    AnalyticsLogger.logEvent("Menu_Icon_Widgets_Clicked");
                    extras = new HashMap<String, Object>(1);
                    extras.put("content_type", MenuPanel.ContentType.WIDGETS);
                    // Set before show so that the exit triggered by the new screen skips the
                    // delayed MenuLayoutUpdater.
                    this.showingWidgets = true;
                    this.launcher.screenManager.show(this.launcher.getCurrentPageIndex(), 2, extras);
                    break;
                }
                case R.string.z9: {
                    this.animateWorkspace = false;
                    AnalyticsLogger.logEvent("Menu_Icon_Clicked", new String[]{"type", "Screen Manager"});
                    AnalyticsLogger.logEvent("Menu_Icon_ScreenManager_Clicked");
                    AnalyticsLogger.logEvent("Menu_ScreenManager_PageViewed", new String[]{"from", "Menu Button"});
                    this.launcher.openScreenManagerPage(2);
                    break;
                }
                case R.string.za: {
                    AnalyticsLogger.logEvent("Menu_Icon_Clicked", new String[]{"type", "System Settings"});
                    AnalyticsLogger.logEvent("Menu_Icon_SystemSettings_Clicked");
                    ActivityLauncher.launch(this.launcher, new Intent("android.settings.SETTINGS"));
                    break;
                }
                case R.string.zb: {
                    AnalyticsLogger.logEvent("Menu_Icon_Clicked", new String[]{"type", "Themes"});
                    AnalyticsLogger.logEvent("Menu_Icon_Themes_Clicked");
                    ActivityLauncher.launch(this.launcher, CustomizeActivity.createIntent(this.launcher, "From Menu", 0));
                    break;
                }
                case R.string.ze: {
                    PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
                    // Storing this flag stops enter from drawing the badge on this item on later
                    // openings.
                    prefs.putBoolean("PREF_KEY_MENU_LAUNCHER_WALLPAPERS_BADGE_SHOWED", true);
                    AnalyticsLogger.logEvent("Menu_Icon_Clicked", new String[]{"type", "Wallpapers"});
                    AnalyticsLogger.logEvent("Menu_Icon_Wallpapers_Clicked");
                    ActivityLauncher.launch(this.launcher, CustomizeActivity.createIntent(this.launcher, "From Menu", 1));
                    break;
                }
            }
        }
    }

    /**
     * Empties each row before dropping the rows themselves, so the reused items have no parent
     * left and enter can add them to fresh rows.
     */
    private void clearItems() {
        int i = 0;
        while (i < this.itemsContainer.getChildCount()) {
            ((ViewGroup) this.itemsContainer.getChildAt(i)).removeAllViews();
            ++i;
        }
        this.itemsContainer.removeAllViews();
    }

    /**
     * Starts the workspace fade and the 200 ms menu animator, then animates all items in; the
     * bottom-right item's end callback sets the launcher state, enables tap-to-close on the
     * container and creates the ad view.
     */
    private void animateItemsIn() {
        int i = 0;
        this.launcher.setAnimationState(4);
        ValueAnimator animator = AnimatorFactory.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.setInterpolator(AnimatorFactory.ENTER_INTERPOLATOR);
        // Kept so exit can cancel it; cancelling still runs the end listener, which sets state to
        // 2.
        this.menuAnimator = animator;
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                MenuLayout.this.state = 2;
                MenuLayout.this.menuAnimator = null;
            }
        });
        int level = DeviceLevel.getLevel();

        // Level 2 and up gets sliding per-item animators; lower levels get a plain alpha fade.
        if (level >= 2) {
            this.startWorkspaceAnim(300);
            animator.start();
            while (i < MenuLayout.ROW_COUNT) {
                for(int j = 0; j < MenuLayout.COLUMN_COUNT; ++j) {
                    View itemView = MenuLayout.this.items[i][j];
                    ValueAnimator itemAnimator = AnimatorFactory.ofFloat(0f, 1f);
                    // 1200 ms per item, using ElasticInterpolator with a factor of 0.4.
                    itemAnimator.setDuration(MenuLayout.ANIM_DURATION * MenuLayout.ROW_COUNT);
                    itemAnimator.setInterpolator(new ElasticInterpolator(0.4f));
                    // 900 px below the resting position, shrinking to 0 as the animated value goes
                    // from 0 to 1.
                    float startOffset = MenuLayout.SLIDE_DISTANCE * MenuLayout.ROW_COUNT;
                    itemAnimator.addUpdateListener(animation -> {
                        // Progress is play time over duration rather than the interpolated value,
                        // so the fade runs linearly in time: 16% of 1200 ms is 192 ms, and at 96
                        // ms the alpha is 0.5.
                        final float progress = (1.0F * (float)animation.getCurrentPlayTime()) / (float)animation.getDuration();
                        final float value = 1.0F - (Float) animation.getAnimatedValue();
                        final float translation = startOffset * value;
                        itemView.setTranslationY(translation);
                        // Fade in during the first 16% of the animation
                        if (progress < 0.16) {
                            itemView.setAlpha(progress / 0.16F);
                        } else {
                            itemView.setAlpha(1.0F);
                        }
                    });
                    // Set before start so an item with a start delay already sits at the offset
                    // rather than showing at rest first.
                    itemView.setTranslationY(startOffset);
                    // Diagonal stagger: item [1][2] starts after (1 + 2) * 20 = 60 ms.
                    itemAnimator.setStartDelay((i + j) * MenuLayout.STAGGER_DELAY);
                    this.entryAnimators.add(itemAnimator);
                    itemAnimator.start();
                    // The bottom-right item has the longest delay, so its end marks the end of the
                    // whole entry.
                    if (i == MenuLayout.ROW_COUNT - 1 && j == MenuLayout.COLUMN_COUNT - 1) {
                        itemAnimator.addListener(new SimpleAnimatorListener() {
                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                // Cancelling in exit also fires this callback, but by then state
                                // is 3, so nothing below runs for a menu that is closing.
                                if (MenuLayout.this.state != 1 && MenuLayout.this.state != 2) {
                                    return;
                                }
                                // The launcher state changes only if this menu is still the screen
                                // manager's current screen.
                                if ((MenuLayout.this.launcher.screenManager.getCurrent() instanceof MenuLayout)) {
                                    MenuLayout.this.launcher.setState(Launcher.LauncherState.MENU_LAYOUT);
                                }

                                // A tap on the container outside the items closes the menu with
                                // animation.
                                MenuLayout.this.itemsContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        MenuLayout.this.goToWorkspace(true);
                                    }
                                });
                                if (MenuLayout.this.state == 1 || MenuLayout.this.state == 2) {
                                    // Clears any earlier ad view before adding a new one, so the
                                    // container holds only one.
                                    MenuLayout.this.adContainer.removeAllViews();
                                    MenuLayout.this.adView = new ExpressAdView(MenuLayout.this.getContext(), MenuLayout.AD_PLACEMENT);
                                    MenuLayout.this.adView.setAdLoadListener(new ExpressAdView.AdLoadListener() {
                                        @Override
                                        public final void onAdFailed() {
                                            if (MenuLayout.this.adContainer != null) {
                                                MenuLayout.this.adContainer.setVisibility(View.INVISIBLE);
                                            }

                                            AnalyticsLogger.logEvent("SixInOneAdAnalysis", true, new String[]{"ad_show_from", "Menu_false"});
                                            AdConfig.setAdState(AdPlacement.MENU, false);
                                        }

                                        @Override
                                        public final void onAdLoaded(ExpressAdView expressAdView) {
                                            // The adView null and state 3 checks drop a load that
                                            // arrives after resetToHidden or during exit.
                                            if (MenuLayout.this.adView != null && MenuLayout.this.adContainer != null && MenuLayout.this.state != 3) {
                                                MenuLayout.this.adContainer.setVisibility(View.VISIBLE);
                                                MenuLayout.this.setupAdsView(MenuLayout.this.adView);
                                                AnalyticsLogger.logEvent("SixInOneAdAnalysis", true, new String[]{"ad_show_from", "Menu_true"});
                                                AdConfig.setAdState(AdPlacement.MENU, true);
                                            }
                                        }
                                    });
                                    MenuLayout.this.adView.setAutoSwitchAd(3);
                                    MenuLayout.this.adContainer.addView(MenuLayout.this.adView);
                                }
                            }
                        });
                    }
                }

                ++i;
            }
        }else {
            // Low-level path: items sit at rest and only fade, with no slide and no entry in
            // entryAnimators.
            this.startWorkspaceAnim(200);
            animator.start();
            while (i < ROW_COUNT) {
                for (int j = 0; j < COLUMN_COUNT; ++j) {
                    this.items[i][j].setVisibility(View.VISIBLE);
                    this.items[i][j].setAlpha(0.0f);
                    this.items[i][j].setTranslationY(0.0f);
                    // A ViewPropertyAnimator keeps its listener between runs, so an old listener
                    // from an earlier entry or exit is cleared first.
                    this.items[i][j].animate().setListener(null);
                    if (i == ROW_COUNT - 1 && j == COLUMN_COUNT - 1) {
                        // The bottom-right item fades in 250 ms while the others take 350 ms, and
                        // its listener runs the same end steps as the sliding path, but without
                        // the early state check.
                        this.items[i][j].animate()
                                .alpha(1.0f)
                                .setDuration(250)
                                .setListener(new SimpleAnimatorListener() {

                                    @Override
                                    public final void onAnimationEnd(final Animator animator) {

                                        if (MenuLayout.this.launcher.screenManager.getCurrent() instanceof MenuLayout) {
                                            MenuLayout.this.launcher.setState(Launcher.LauncherState.MENU_LAYOUT);
                                        }

                                        MenuLayout.this.itemsContainer.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public final void onClick(final View view) {
                                                MenuLayout.this.goToWorkspace(true);
                                            }
                                        });
                                        if (MenuLayout.this.state == 1 ||
                                                MenuLayout.this.state == 2) {
                                            MenuLayout.this.adContainer.removeAllViews();
                                            MenuLayout.this.adView = new ExpressAdView(MenuLayout.this.getContext(), MenuLayout.AD_PLACEMENT);
                                            MenuLayout.this.adView.setAdLoadListener(new ExpressAdView.AdLoadListener() {
                                                                                    @Override
                                                                                    public final void onAdLoaded(final ExpressAdView expressAdView) {
                                                                                        if (MenuLayout.this.adView != null && MenuLayout.this.adContainer != null && MenuLayout.this.state != 3) {
                                                                                            MenuLayout.this.adContainer.setVisibility(View.VISIBLE);
                                                                                            MenuLayout.this.setupAdsView(MenuLayout.this.adView);
                                                                                            AnalyticsLogger.logEvent("SixInOneAdAnalysis", true, new String[]{"ad_show_from", "Menu_true"});
                                                                                            AdConfig.setAdState(AdPlacement.MENU, true);
                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public final void onAdFailed() {
                                                                                        if (MenuLayout.this.adContainer != null) {
                                                                                            MenuLayout.this.adContainer.setVisibility(View.INVISIBLE);
                                                                                        }

                                                                                        AnalyticsLogger.logEvent("SixInOneAdAnalysis", true, new String[]{"ad_show_from", "Menu_false"});
                                                                                        AdConfig.setAdState(AdPlacement.MENU, false);
                                                                                    }
                                                                                });
                                            MenuLayout.this.adView.setAutoSwitchAd(3);
                                            MenuLayout.this.adContainer.addView(MenuLayout.this.adView);
                                        }
                                    }
                                }).start();
                    } else {
                        // Every item except the bottom-right one fades to full alpha over 350 ms
                        // with no listener.
                        this.items[i][j].animate().alpha(1.0f).setDuration(350).start();
                    }
                }
                ++i;
            }

        }
    }

    /**
     * Marks the workspace for the return slide on exit and starts the launcher's fade animator
     * with linear timing, if the launcher supplies one.
     */
    private void startWorkspaceAnim(int duration) {
        this.animateWorkspace = true;
        ValueAnimator fadeAnimator = this.launcher.workspaceAnimator.createFadeAnimator(duration);
        if (fadeAnimator != null) {
            fadeAnimator.setInterpolator(new LinearInterpolator());
            fadeAnimator.start();
        }
    }

    /**
     * Puts the menu back into its idle form: icons dropped, rows removed, tap-to-close off, view
     * gone, state 0, and any ad view destroyed.
     */
    final void resetToHidden() {
        int i;
        for(i = 0; i < MenuLayout.ROW_COUNT; ++i) {
            int j;
            for(j = 0; j < MenuLayout.COLUMN_COUNT; ++j) {
                // Icons are set again from ICON_RES on every enter.
                this.items[i][j].setCompoundDrawables(null, null, null, null);
            }
        }


        this.clearItems();
        this.itemsContainer.setOnClickListener(null);
        this.setVisibility(View.GONE);
        this.state = 0;
        // The launcher is put back into its workspace state only when no screen is current in the
        // screen manager.
        if (this.launcher.screenManager.getCurrent() == null) {
            this.launcher.setState(Launcher.LauncherState.WORKSPACE);
        }

        if(this.adContainer != null) {
            this.adContainer.removeAllViews();
        }

        // Destroys the ad view and nulls the field, so a pending onAdLoaded fails its adView null
        // check.
        if(this.adView != null) {
            this.adView.destroy();
            this.adContainer.removeAllViews();
            this.adView = null;
        }
    }

    /**
     * Marks the ad state as loading before starting the load, then attaches a click listener built
     * for the "SixInOne" source.
     */
    final void setupAdsView(ExpressAdView expressAdView) {
        this.adHelper.loading = true;
        expressAdView.loadAd();
        expressAdView.setExpressAdViewListener(AdHelper.createClickAction("SixInOne"));
    }

    @Override
    public final void onResult(boolean success) {
    }

    @Override
    public final void configure(Map<String, Object> params) {
        // Stamps the show time that reset turns into the logged stay time.
        this.lastShownTime = System.currentTimeMillis();
    }

    @Override
    public final void enter(boolean animated) {
        this.state = 1;
        this.setVisibility(View.VISIBLE);
        // Per-item padding in dp: 1.67 on the sides, 4 on top and 5 at the bottom.
        int horizontalPadding = DisplayUtils2.dp(1.67F);
        int topPadding = DisplayUtils2.dp(4.0F);
        int itemBottomPadding = DisplayUtils2.dp(5.0F);
        boolean wrapLabels = FeatureFlags3.shouldWrapLabels();
        boolean wrapSettingsLabel = FeatureFlags3.shouldWrapSettingsLabel();
        this.clearItems();

        for (int i = 0; i < ROW_COUNT ; i++) {
            LinearLayout row = new LinearLayout(this.launcher);
            // Weight 1 on every row splits the container height equally among the rows.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            // Without this the rows would clip items while they are translated up to 900 px during
            // entry and exit.
            row.setClipChildren(false);
            for (int j = 0; j < COLUMN_COUNT; ++j) {
                BubbleTextView item = this.items[i][j];
                String label = this.launcher.getString(LABEL_RES[i][j]);
                // Items are matched by their label text. For the R.string.z3 item, a FeatureFlags3
                // listener clears the badge when it reports visible and both the charging screen
                // and notification cleaner checks pass, and hides it otherwise.
                if (TextUtils.equals(label, this.getResources().getString(R.string.z3))) {
                    FeatureFlags3.addListener(visible -> {
                        if (visible && (!ChargingScreenGate.isLegacyChargingScreenEnabled() || ChargingScreenSettings.isChargingScreenEnabled() || ChargingScreenSettings.isSettingsTipShown())
                                && (NotificationCleanerProvider.isEnabled() || NotificationCleanerUtils.isLauncherNotificationOpened())) {
                            item.clearBadge();
                        } else {
                            item.badgeDrawer.setBadgeInfo(BadgeInfo.createInvisible());
                            item.badgeDrawer.drawBadge = false;
                        }
                    });
                } else if (TextUtils.equals(label, this.getResources().getString(R.string.ze))
                        && !PrefsManager.getInstance(AppContext2.context).getBoolean("PREF_KEY_MENU_LAUNCHER_WALLPAPERS_BADGE_SHOWED", false)) {
                    item.setBadgeInfo(BadgeInfo.createWithResId(R.drawable.a3_));
                    item.setBadgeAutoScale(false);
                } else {
                    item.clearBadge();
                }

                // Wrapping swaps each space for a line break, so a two-word label prints on two
                // lines; wrapLabels covers three labels, wrapSettingsLabel only the R.string.z9
                // one.
                if (wrapLabels) {
                    if (TextUtils.equals(label, this.getResources().getString(R.string.z9)) || TextUtils.equals(label, this.getResources().getString(R.string.za)) || TextUtils.equals(label, this.getResources().getString(R.string.z3))) {
                        label = label.replace(" ", "\n");
                    }
                } else if (wrapSettingsLabel && TextUtils.equals(label, this.getResources().getString(R.string.z9))) {
                    label = label.replace(" ", "\n");
                }

                item.setCompoundDrawables(null, this.launcher
                        .scaleIcon(ContextCompat.getDrawable(this.launcher, ICON_RES[i][j]))
                        , null, null);
                item.setText(label);
                item.setTextColor(this.getResources().getColor(R.color.me));
                // onClick reads this tag to pick the action.
                item.setTag(LABEL_RES[i][j]);
                item.setStyle(BubbleTextView.Style.TEXT);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                item.setPadding(horizontalPadding, topPadding, horizontalPadding, itemBottomPadding);
                item.setOnClickListener(this);
                // Items start invisible; animateItemsIn brings the alpha to 1.
                item.setAlpha(0.0F);
                // A view can have only one parent, and addView throws IllegalStateException if the
                // item is still attached elsewhere.
                if (item.getParent() != null) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }

                row.addView(item, itemParams);
            }

            itemsContainer.addView(row, rowParams);
        }


        this.animateItemsIn();
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void setPaused(boolean paused) {
        if (!this.inTransition && !paused) {
            this.goToWorkspace(false);
        }
    }

    @Override
    public final void exit(boolean animated) {
        // Workspace touches stay off during the exit and are turned back on after resetToHidden in
        // every exit path.
        Workspace workspace = this.launcher.workspace;
        if (workspace != null) {
            workspace.setHandleTouchEvent(false);
        }

        // State 3 marks a menu that is exiting or has exited, so a second exit call does nothing
        // until resetToHidden puts state back to 0.
        if (this.state != 3) {
            AdLoadState adState = this.adHelper;
            // The ad state is reported and reset only if the loaded flag is set.
            if (adState.loaded) {
                AdConfig.setAdState(adState.placement, adState.loading);
                if (adState.listener != null) {
                    adState.listener.onResult(adState.loading);
                }

                adState.reset();
            }
            // This must be cancelled before state becomes 3, since its end listener sets state to
            // 2 and would otherwise overwrite the 3.
            if (this.menuAnimator != null && this.menuAnimator.isRunning()) {
                this.menuAnimator.cancel();
            }

            // Set before the entry animators are cancelled, so the bottom-right item's end
            // callback sees state 3 and returns early.
            this.state = 3;
            for (Animator entryAnimator : this.entryAnimators) {
                entryAnimator.cancel();
            }
            this.entryAnimators.clear();
            this.inTransition = false;

            if (animated) {
                if (this.showingWidgets) {
                    this.showingWidgets = false;
                } else {
                    // MenuLayoutUpdater runs 250 ms later unless the exit was caused by opening
                    // the widgets screen.
                    UiHandler.postDelayed(new MenuLayoutUpdater(this), 250);
                }
            } else {
                // An exit without animation passes 0 to setAnimationState.
                this.launcher.setAnimationState(0);
            }

            if (animated) {
                if (this.animateWorkspace) {
                    Animator slideAnimator = this.launcher.workspaceAnimator.createSlideAnimator(MenuLayout.ITEM_DURATION * MenuLayout.ROW_COUNT);
                    if(slideAnimator != null) {
                        // The workspace slides back over 240 ms after a 240 ms delay, with
                        // decelerating timing.
                        slideAnimator.setStartDelay(MenuLayout.STAGGER_DELAY * 12);
                        slideAnimator.setInterpolator(new DecelerateInterpolator());
                        slideAnimator.start();
                    }
                }

                if(this.adContainer != null) {
                    this.adContainer.setVisibility(View.INVISIBLE);
                }

                // The level check matches the one in animateItemsIn, so each device exits the same
                // way it entered.
                if(DeviceLevel.getLevel() >= 2) {
                    int i;
                    for(i = 0; i < MenuLayout.ROW_COUNT; ++i) {
                        int j;
                        for(j = 0; j < MenuLayout.COLUMN_COUNT; ++j) {
                            View itemView = this.items[i][j];
                            ValueAnimator itemAnimator = AnimatorFactory.ofFloat(0f, 1f);
                            itemAnimator.setDuration(MenuLayout.ITEM_DURATION * MenuLayout.ROW_COUNT);
                            itemAnimator.setInterpolator(AnimatorFactory.EXIT_INTERPOLATOR);
                            itemAnimator.addUpdateListener(animation -> {
                                float value = (Float) animation.getAnimatedValue();
                                // The reverse of the entry: the item moves from 0 to 900 px down
                                // while its alpha falls from 1 to 0, over 240 ms.
                                itemView.setTranslationY(MenuLayout.SLIDE_DISTANCE * MenuLayout.ROW_COUNT * value);
                                itemView.setAlpha(1f - value);
                            });
                            // All exit animators share one duration and none has a start delay, so
                            // the top-left item's end can run cleanup for the whole grid.
                            if (i == 0 && j == 0) {
                                itemAnimator.addListener(new SimpleAnimatorListener() {
                                    @Override
                                    public final void onAnimationEnd(Animator animation) {
                                        MenuLayout.this.resetToHidden();
                                        Workspace currentWorkspace = MenuLayout.this.launcher.workspace;
                                        if (currentWorkspace != null) {
                                            currentWorkspace.setHandleTouchEvent(true);
                                        }

                                        // The menu is popped only if it is still the current
                                        // screen, and without a second animation.
                                        MenuLayout.this.launcher.screenManager.popIfCurrent(false, MenuLayout.this);
                                    }
                                });
                            }
                            itemAnimator.start();
                        }
                    }
                } else {
                    // Low-level exit: every item fades to 0 over 200 ms, and cleanup again hangs
                    // on the top-left item.
                    for (int i = 0; i < MenuLayout.ROW_COUNT; ++i) {
                        for (int j = 0; j < MenuLayout.COLUMN_COUNT; ++j) {
                            // Clears any listener left on the item's ViewPropertyAnimator by the
                            // entry fade.
                            this.items[i][j].animate().setListener(null);
                            if (i == 0 && j == 0) {
                                this.items[i][j].animate()
                                        .alpha(0.0f)
                                        .setDuration(200)
                                        .setListener(new SimpleAnimatorListener() {
                                            @Override
                                            public final void onAnimationEnd(final Animator animator) {
                                                MenuLayout.this.resetToHidden();
                                                final Workspace workspace = MenuLayout.this.launcher.workspace;
                                                if (workspace != null) {
                                                    workspace.setHandleTouchEvent(true);
                                                }
                                                MenuLayout.this.launcher.screenManager.popIfCurrent(false, MenuLayout.this);
                                            }
                                        }).start();
                            } else {
                                this.items[i][j].animate()
                                        .alpha(0.0f)
                                        .setDuration(200).start();
                            }
                        }
                    }
                }
            } else {
                if(this.adContainer != null) {
                    this.adContainer.setVisibility(View.INVISIBLE);
                }

                if(this.animateWorkspace) {
                    // Stops the workspace animation for an exit without animation.
                    this.launcher.workspaceAnimator.stopAnimations();
                }

                // Cleanup runs at once here, and touch handling on the workspace is then turned
                // back on.
                this.resetToHidden();
                Workspace currentWorkspace = this.launcher.workspace;
                if(currentWorkspace != null) {
                    currentWorkspace.setHandleTouchEvent(true);
                }
            }
        }
    }

    @Override
    public final void reset() {
        long stayTime = System.currentTimeMillis() - this.lastShownTime;
        String[] params = new String[2];
        params[0] = "staytime";
        StringBuilder builder = new StringBuilder();
        long seconds = stayTime / 1000;
        // Round the stay time to the nearest second
        builder.append(seconds + ((stayTime % 1000 >= 500 ? 1 : 0)));
        params[1] = builder.toString();
        AnalyticsLogger.logEvent("Menu_Page_Disappear", params);
    }

    @Override
    public final boolean canCover(Screen screen) {
        return screen == null;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }

    @Override
    public String getDescription() {
        return "MenuLayout";
    }

    /**
     * Pops the menu only when it is the screen manager's current screen; from the container tap
     * this runs with animation.
     */
    public final void goToWorkspace(boolean animate) {
        launcher.screenManager.popIfCurrent(animate, this);
    }
}
