/*
 * Drives the launcher's first-run welcome as a chain of full-screen overlays that are added to and
 * removed from the host, with one int state field holding values from State. setStep(0) shows the
 * startup layout. Its dismissal leads to the set-as-default page when
 * FeatureFlags3.isFeatureEnabled() is false, then to the permission page when
 * CommonRequestPermissionLayout.checkPermissions fails, and then to the loading overlay;
 * setStep(1) goes straight to loading. Each overlay is created only while its field is null and
 * state is IDLE, and each dismiss listener puts state back to IDLE before the next page is tried,
 * so that order matters. The static guide methods and the like and dislike handlers put a
 * highlight around a home-screen view and then a rating or feedback overlay, and the chain ends by
 * snapping to a page and finishing the welcome.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AutopilotLogger;
import com.drarerix.emoticon.love.screen.BadgeInfo;
import com.drarerix.emoticon.love.screen.BadgeManager;
import com.drarerix.emoticon.love.screen.BadgeProvider;
import com.drarerix.emoticon.love.screen.Composition;
import com.drarerix.emoticon.love.screen.DismissListener;
import com.drarerix.emoticon.love.screen.DefaultLauncherChecker;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.FeedBackAnimListener;
import com.drarerix.emoticon.love.screen.FiveStarsAnimListener;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.OverlayOffsetListener;
import com.drarerix.emoticon.love.screen.PermissionChecker;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SetAsDefaultStrategy;
import com.drarerix.emoticon.love.screen.SetAsHomeText;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.TaskDispatcher;
import com.drarerix.emoticon.love.screen.TopicTracker;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.WallpaperCheckRunnable;
import com.drarerix.emoticon.love.screen.WelcomeDelayedRunnable;
import com.drarerix.emoticon.love.screen.WelcomeHideClickListener;
import com.drarerix.emoticon.love.screen.WelcomeShowClickListener;
import com.drarerix.emoticon.love.screen.WelcomeStateRunnable;
import com.drarerix.emoticon.love.screen.WelcomeStepBase;

import java.util.concurrent.RejectedExecutionException;

/**
 * host and saveCheckPoint are not declared here and there are no static imports, so both come from
 * WelcomeStepBase. saveCheckPoint is called from the static guide methods, so it is static there.
 */
public class CommonWelcome extends WelcomeStepBase {
    /**
     * These three fields are non-null only while their page is on screen. Each page's dismiss
     * listener nulls its field after removing the view, and the next page's null check relies on
     * that.
     */
    StartupLayout startupLayout;
    CommonSetAsDefaultLayout setAsDefaultLayout;
    CommonRequestPermissionLayout permissionLayout;
    /**
     * Starts at IDLE. Every show path requires IDLE and then moves the state to its own value, so
     * only one step runs at a time. Once loading ends the state is DONE, and the guide methods,
     * which need IDLE, stay closed until setState changes it.
     */
    int state = State.IDLE;
    /**
     * Non-null while loading is up. While it is set, canGoBack returns true without dismissing
     * anything.
     */
    private CommonLoadingOverlay loadingOverlay;
    /**
     * The single icon highlight. Both guide methods refuse to start while it is set, and
     * clearHighlight is where it is removed.
     */
    private CommonIconHighlightOverlay highlightOverlay;
    /**
     * Created on the first like click and reused by later clicks until its dismiss listener clears
     * it. feedBackOverlay works the same way for dislike clicks.
     */
    FiveStarsOverlay ratingOverlay;
    FeedBackOverlay feedBackOverlay;

    /**
     * Highlights the smart folder view with a like/dislike panel, but only when no highlight is up
     * and state is IDLE. Without a smart folder view it saves checkpoint 2, applies the theme
     * badge and finishes at once, which is the same result a cancelled guide reaches through
     * onCancel.
     */
    public static void showSmartFolderGuide(CommonWelcome welcome) {
        if (welcome.highlightOverlay == null && welcome.state == State.IDLE) {
            View view = welcome.host.getSmartFolderView();
            if (view != null) {
                welcome.state = State.HIGHLIGHT;
                AnalyticsLogger.logEvent("Opening_Guide_SmartFolder_Showed", true);
                // The folder's centre in content-layout coordinates, which is where the highlight
                // is centred.
                int[] location = welcome.getViewLocation(view);
                // The last argument is false, so a tap on the overlay does not close it; the panel
                // buttons lead to the next step instead.
                CommonIconHighlightOverlay overlay = welcome.showHighlight(location[0], location[1], R.layout.gx,
                        new DismissListener() {
                            @Override
                            public final void onCancel() {
                                saveCheckPoint(2);
                                applyTheme();
                            }

                            @Override
                            public final void onDismiss() {
                                // The highlight is cleared first, then snapToPage moves to the
                                // home page from FeatureConfig, with finishWelcome passed as its
                                // callback.
                                welcome.clearHighlight();
                                welcome.host.snapToPage(FeatureConfig.getHomePage(), () -> welcome.host.finishWelcome());
                            }
                        }, false);
                if (overlay != null) {
                    View panel = overlay.findViewById(R.id.afw);
                    View likeButton = panel.findViewById(R.id.afy);
                    View dislikeButton = panel.findViewById(R.id.afx);
                    panel.setAlpha(0.0f);
                    // The panel starts invisible and 20dp low, then slides into place over 466ms
                    // after a 1500ms delay.
                    panel.setTranslationY(DisplayUtils2.dpToPx(20.0f));
                    panel.animate().alpha(1.0f).translationY(0.0f).setDuration(466L).setStartDelay(1500L).start();
                    likeButton.setOnClickListener(new WelcomeShowClickListener(welcome, likeButton));
                    dislikeButton.setOnClickListener(new WelcomeHideClickListener(welcome, dislikeButton));
                    // The buttons only react once the entrance animation has run
                    likeButton.setClickable(false);
                    dislikeButton.setClickable(false);
                    overlay.setRespondsToUserLeaveHint(false);
                    // 1966ms is the 1500ms delay plus the 466ms animation. Clicks and the
                    // leave-hint response therefore return just as the panel reaches its place.
                    UiHandler.postDelayed(() -> {
                        likeButton.setClickable(true);
                        dislikeButton.setClickable(true);
                        overlay.setRespondsToUserLeaveHint(true);
                    }, 1966L);
                }
            } else {
                // Fallback when no folder view exists: the same checkpoint and badge as onCancel,
                // then the welcome ends with no page snap.
                saveCheckPoint(2);
                applyTheme();
                welcome.host.finishWelcome();
            }
        }
    }

    /**
     * Highlights the home-screen view of the feature named by the remote config path
     * "theme"/Application/SellingPointFeature, with the id parsed by BadgeProvider.parseId. It
     * uses the same IDLE and no-highlight guard as showSmartFolderGuide, and the same fallback
     * when the view is missing.
     */
    public static void showWallpaperGuide(CommonWelcome welcome) {
        if (welcome.highlightOverlay == null && welcome.state == State.IDLE) {
            int featureId = BadgeProvider.parseId(RemoteConfig.getString("theme", new String[] {"Application", "SellingPointFeature"}));
            View view = welcome.host.findFeatureView(featureId);
            if (view != null) {
                // Captured when the guide starts and reused in onDismiss. With 3 pages this is
                // index 2.
                int lastPage = welcome.host.getPageCount() - 1;
                welcome.state = State.WALLPAPER;
                AnalyticsLogger.logEvent("Opening_Guide_Wallpaper_Showed");
                int[] location = welcome.getViewLocation(view);
                // The last argument is true here, so tapping the overlay itself closes the guide;
                // onCancel does nothing.
                welcome.showHighlight(location[0], location[1], R.layout.gt, new DismissListener() {
                    @Override
                    public final void onCancel() {
                    }

                    @Override
                    public final void onDismiss() {
                        // clearHighlight moves WALLPAPER back to IDLE, and SWITCHING is set right
                        // after. No other step can start while the pager moves to the last page
                        // and WelcomeDelayedRunnable is handed over.
                        welcome.clearHighlight();
                        welcome.state = State.SWITCHING;
                        welcome.host.snapToPage(lastPage, new WelcomeDelayedRunnable(welcome));
                    }
                }, true);
            } else {
                saveCheckPoint(2);
                applyTheme();
                welcome.host.finishWelcome();
            }
        }
    }

    /**
     * True only while the loading flag is on and the "seen_loading" preference is still false. A
     * missing preference counts as false, so a fresh install reports true when the flag is on.
     */
    @Override
    public final boolean isShowing() {
        if (FeatureFlags3.isLoadingEnabled()) {
            return !PrefsManager.getInstance(AppContext2.appContext).getBoolean("seen_loading", false);
        }
        return false;
    }

    /**
     * Step 0 starts the startup, set-as-default, permission and loading chain. Step 1 jumps to
     * loading with its own text. Any other value does nothing beyond the checkpoint.
     */
    @Override
    public final void setStep(int step) {
        if (FeatureFlags3.isFeatureEnabled()) {
            saveCheckPoint(1);
        }
        // Checkpoint 1 is saved before this check, so it is saved even when a step is already
        // running and the call returns here.
        if (state != State.IDLE) {
            return;
        }
        switch (step) {
            case 0: {
                if (startupLayout == null && state == State.IDLE) {
                    state = State.STARTUP;
                    // Inflated with attachToRoot false, so the content layout supplies the layout
                    // params while addWelcomeOverlay does the attach.
                    startupLayout = (StartupLayout) LayoutInflater.from(host.getContext())
                            .inflate(R.layout.s1, host.getContentLayout(), false);
                    host.addWelcomeOverlay(startupLayout);
                    startupLayout.setOnDismissListener(new DismissListener() {
                        @Override
                        public final void onCancel() {
                        }

                        @Override
                        public final void onDismiss() {
                            // On a repeated dismissal the removal is skipped. The next page's own
                            // null and IDLE guard then keeps it from opening a second time.
                            if (startupLayout != null) {
                                state = State.IDLE;
                                host.removeWelcomeOverlay(startupLayout);
                                startupLayout = null;
                            }
                            // With the flag on, the set-as-default page is skipped and the chain
                            // goes straight to the permission check.
                            if (!FeatureFlags3.isFeatureEnabled()) {
                                if (setAsDefaultLayout == null && state == State.IDLE) {
                                    state = State.SET_DEFAULT;
                                    Context context = host.getContext();
                                    SetAsDefaultStrategy.refresh();
                                    CommonSetAsDefaultLayout layout = (CommonSetAsDefaultLayout)
                                            LayoutInflater.from(context)
                                                    .inflate(R.layout.gv, host.getContentLayout(), false);
                                    host.addWelcomeOverlay(layout);
                                    layout.setHost(host);
                                    layout.setOnDismissListener(new DismissListener() {
                                        @Override
                                        public final void onCancel() {
                                            if (FeatureFlags3.isFeatureEnabled()) {
                                                saveCheckPoint(1);
                                            }
                                        }

                                        @Override
                                        public final void onDismiss() {
                                            if (setAsDefaultLayout != null) {
                                                state = State.IDLE;
                                                CommonSetAsDefaultLayout oldLayout = setAsDefaultLayout;
                                                setAsDefaultLayout = null;
                                                host.removeWelcomeOverlay(oldLayout);
                                            }
                                            // Permissions are checked after this page is
                                            // dismissed, using the context captured when the page
                                            // was shown.
                                            if (!CommonRequestPermissionLayout.checkPermissions(context)) {
                                                if (permissionLayout == null && state == State.IDLE) {
                                                    AnalyticsLogger.logEvent("Opening_AccessPage_View_Showed", true);
                                                    state = State.PERMISSION;
                                                    CommonRequestPermissionLayout permission = (CommonRequestPermissionLayout)
                                                            LayoutInflater.from(host.getContext())
                                                                    .inflate(R.layout.ll, host.getContentLayout(), false);
                                                    host.addWelcomeOverlay(permission);
                                                    permissionLayout = permission;
                                                    permissionLayout.setHost(host);
                                                    permissionLayout.setOnDismissListener(new DismissListener() {
                                                        @Override
                                                        public final void onCancel() {
                                                        }

                                                        @Override
                                                        public final void onDismiss() {
                                                            if (permissionLayout != null) {
                                                                state = State.IDLE;
                                                                CommonRequestPermissionLayout oldPermission = permissionLayout;
                                                                permissionLayout = null;
                                                                host.removeWelcomeOverlay(oldPermission);
                                                            }
                                                            showLoading(false);
                                                        }
                                                    });
                                                    // This local shares the field's name but holds the
                                                    // layout just inflated. From here to the end of the
                                                    // block the unqualified name refers to the local.
                                                    CommonRequestPermissionLayout permissionLayout = permission;
                                                    // The action button and container start hidden. The
                                                    // button rises 23dp while both fade in over 600ms,
                                                    // and the container uses the layout's own
                                                    // interpolator.
                                                    permissionLayout.actionButton.setAlpha(0f);
                                                    permissionLayout.actionButton.setVisibility(View.VISIBLE);
                                                    permissionLayout.actionButton.setTranslationY(DisplayUtils2.dpToPx(23.0f));
                                                    permissionLayout.actionButton.animate()
                                                            .alpha(1f)
                                                            .translationY(0f)
                                                            .setDuration(600)
                                                            .start();
                                                    permissionLayout.container.setAlpha(0f);
                                                    permissionLayout.container.setVisibility(View.VISIBLE);
                                                    permissionLayout.container.animate()
                                                            .alpha(1f)
                                                            .setDuration(600)
                                                            .setInterpolator(permissionLayout.interpolator)
                                                            .start();
                                                }
                                            } else {
                                                // Everything is already granted, so the permission
                                                // page is skipped and loading opens directly.
                                                AnalyticsLogger.logEvent("Opening_Access_AllOpen_Default", true);
                                                showLoading(false);
                                            }
                                        }
                                    });
                                    AnalyticsLogger.logEvent("Opening_SetAsHome_Page_Showed", true);
                                    LauncherApplication.refreshLauncherState();
                                    AnalyticsLogger.logEvent("Opening_SetAsHome_Page_Showed_Optimize", true);
                                    TopicTracker.trackTopic("topic-1532516332709-490");
                                    AutopilotLogger.logTopicEvent("topic-1532516332709-490", "opening_setashomepage_showed");
                                    // If the inflated layout is not already at INTRO, currentState
                                    // is set first, then the old page is hidden and INTRO shown.
                                    if (CommonSetAsDefaultLayout.Stage.INTRO != layout.currentState) {
                                        int oldState = layout.currentState;
                                        layout.currentState = CommonSetAsDefaultLayout.Stage.INTRO;
                                        layout.hidePage(oldState);
                                        layout.showPage(CommonSetAsDefaultLayout.Stage.INTRO);
                                    }
                                    if (DefaultLauncherChecker.isEnabled()) {
                                        AnalyticsLogger.logEvent("Opening_SetAsHome_Page_Showed_SetDefaultFL");
                                    } else {
                                        AnalyticsLogger.logEvent("Opening_SetAsHome_Page_Showed_WithoutSetDefaultFL");
                                    }
                                    // Assigned only after setup is done. setShowing drives the
                                    // page's later stage changes through this field.
                                    setAsDefaultLayout = layout;
                                }
                            } else if (!CommonRequestPermissionLayout.checkPermissions(host.getContext())) {
                                if (permissionLayout == null && state == State.IDLE) {
                                    AnalyticsLogger.logEvent("Opening_AccessPage_View_Showed", true);
                                    state = State.PERMISSION;
                                    CommonRequestPermissionLayout permission = (CommonRequestPermissionLayout)
                                            LayoutInflater.from(host.getContext())
                                                    .inflate(R.layout.ll, host.getContentLayout(), false);
                                    host.addWelcomeOverlay(permission);
                                    permissionLayout = permission;
                                    permissionLayout.setHost(host);
                                    permissionLayout.setOnDismissListener(new DismissListener() {
                                        @Override
                                        public final void onCancel() {
                                        }

                                        @Override
                                        public final void onDismiss() {
                                            if (permissionLayout != null) {
                                                state = State.IDLE;
                                                CommonRequestPermissionLayout oldPermission = permissionLayout;
                                                permissionLayout = null;
                                                host.removeWelcomeOverlay(oldPermission);
                                            }
                                            showLoading(false);
                                        }
                                    });
                                    CommonRequestPermissionLayout permissionLayout = permission;
                                    permissionLayout.actionButton.setAlpha(0f);
                                    permissionLayout.actionButton.setVisibility(View.VISIBLE);
                                    permissionLayout.actionButton.setTranslationY(DisplayUtils2.dpToPx(23.0f));
                                    permissionLayout.actionButton.animate()
                                            .alpha(1f)
                                            .translationY(0f)
                                            .setDuration(600)
                                            .start();
                                    permissionLayout.container.setAlpha(0f);
                                    permissionLayout.container.setVisibility(View.VISIBLE);
                                    permissionLayout.container.animate()
                                            .alpha(1f)
                                            .setDuration(600)
                                            .setInterpolator(permissionLayout.interpolator)
                                            .start();
                                }
                            } else {
                                AnalyticsLogger.logEvent("Opening_Access_AllOpen_Default", true);
                                showLoading(false);
                            }
                        }
                    });
                }
                break;
            }
            case 1: {
                // Step 1 shows loading with R.string.afs, while the chain passes false and gets
                // R.string.q0.
                showLoading(true);
                break;
            }
        }
    }

    /**
     * Shows the loading overlay once, only while the field is null and state is IDLE. When it is
     * dismissed, it logs how long it was up, posts the wallpaper check, and 600ms later posts
     * WelcomeStateRunnable.
     */
    private void showLoading(boolean fromStep) {
        if (loadingOverlay == null && state == State.IDLE) {
            state = State.LOADING;
            loadingOverlay = (CommonLoadingOverlay) LayoutInflater.from(host.getContext())
                    .inflate(R.layout.gu, host.getContentLayout(), false);
            host.addWelcomeOverlay(loadingOverlay);
            if (fromStep) {
                loadingOverlay.setContent(host.getContext().getString(R.string.afs));
            } else {
                loadingOverlay.setContent(host.getContext().getString(R.string.q0));
            }
            // Captured here and read in onDismiss. Integer division logs whole seconds, so 2999ms
            // logs "2" and anything under 1000ms logs "0".
            long startTime = System.currentTimeMillis();
            loadingOverlay.setOnDismissListener(new DismissListener() {
                @Override
                public final void onCancel() {
                }

                @Override
                public final void onDismiss() {
                    AnalyticsLogger.logEvent("Opening_Screen_Showed", true,
                            new String[] {"LoadingTime", String.valueOf((System.currentTimeMillis() - startTime) / 1000L)});
                    UiHandler.post(WallpaperCheckRunnable.INSTANCE);
                    if (loadingOverlay != null) {
                        // This IDLE is overwritten by DONE two lines down, so the state always
                        // ends at DONE, whether or not the overlay field was still set.
                        state = State.IDLE;
                        host.onLoadingHidden();
                        host.removeWelcomeOverlay(loadingOverlay);
                        loadingOverlay = null;
                    }
                    state = State.DONE;
                    // The host stops treating the welcome as showing before the 600ms wait for
                    // WelcomeStateRunnable begins.
                    host.setWelcomeShowing(false);
                    UiHandler.postDelayed(new WelcomeStateRunnable(CommonWelcome.this), 600L);
                }
            });
            // These three run when the overlay is added, not when it is dismissed: marking loading
            // as seen, notifying the host and flushing pending dispatcher tasks.
            markLoadingSeen();
            host.onLoadingShown();
            TaskDispatcher.flushPending();
        }
    }

    /** Moves the welcome to state; the runnables that go on with the guides call it. */
    public static void setState(CommonWelcome welcome, int state) {
        welcome.state = state;
    }

    /**
     * Removes the highlight if one is up. Only WALLPAPER and HIGHLIGHT go back to IDLE; LIKE,
     * DISLIKE and SWITCHING stay. That is why the reveal callbacks in onLikeClicked and
     * onDislikeClicked can clear the highlight without reopening the way for another step.
     */
    final void clearHighlight() {
        if (highlightOverlay != null) {
            if (state == State.WALLPAPER || state == State.HIGHLIGHT) {
                state = State.IDLE;
            }
            CommonIconHighlightOverlay overlay = highlightOverlay;
            highlightOverlay = null;
            host.removeWelcomeOverlay(overlay);
        }
    }

    /**
     * Returns the view's centre in content-layout coordinates: the offset from
     * FeatureFlags3.getLocationInParent plus half the view's size. A 100x60 view at (40, 300)
     * gives (90, 330).
     */
    private int[] getViewLocation(View view) {
        int[] offset = new int[2];
        FeatureFlags3.getLocationInParent(view, host.getContentLayout(), offset, false);
        offset[0] += view.getWidth() / 2;
        offset[1] += view.getHeight() / 2;
        return offset;
    }

    /**
     * Inflates the given highlight layout and centres it on (centerX, centerY). It sets the
     * listener and whether a tap dismisses, starts the entry animator set and an endless rotation,
     * and stores the overlay as highlightOverlay. It does not check for an existing highlight; its
     * callers do that.
     */
    private CommonIconHighlightOverlay showHighlight(int centerX, int centerY, int layoutResId, DismissListener listener, boolean dismiss) {
        Context context = host.getContext();
        CommonIconHighlightOverlay overlay = (CommonIconHighlightOverlay)
                LayoutInflater.from(context).inflate(layoutResId, host.getContentLayout(), false);
        Resources resources = context.getResources();
        // When this boolean resource is true, the text container drops its weight, wraps its
        // content and sits 72dp from the top. The cast needs the container's parent to be a
        // LinearLayout, or it throws.
        boolean isTabletLayout = resources.getBoolean(R.bool.as);
        if (isTabletLayout) {
            LinearLayout container = (LinearLayout) overlay.findViewById(R.id.zt);
            if (container != null) {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                linearParams.weight = 0.0f;
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                linearParams.gravity = Gravity.TOP;
                linearParams.topMargin = DisplayUtils2.dpToPx(72.0f);
                container.setLayoutParams(linearParams);
            }
        }
        TextView textView = (TextView) overlay.findViewById(R.id.afg);
        // The gradient spans the text's width, which is known only after layout, so it is built in
        // the first global layout pass. The listener removes itself first so the shader is set
        // once.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public final void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Shader shader = new LinearGradient(0.0f, 0.0f, textView.getWidth(), 0.0f,
                        ContextCompat.getColor(textView.getContext(), R.color.tc),
                        ContextCompat.getColor(textView.getContext(), R.color.td), Shader.TileMode.CLAMP);
                textView.getPaint().setShader(shader);
            }
        });
        host.addWelcomeOverlay(overlay);
        overlay.centerX = centerX;
        overlay.centerY = centerY;
        overlay.setOnDismissListener(listener);
        overlay.setDismissOnClick(dismiss);
        if (overlay.lifecycleHelper != null) {
            overlay.lifecycleHelper.release();
        }
        overlay.state = CommonIconHighlightOverlay.AnimationState.PREPARED;
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(overlay.getContext(), R.animator.d);
        set.setTarget(overlay);
        set.addListener(new IconHighlightAnimatorListener(overlay));
        // Only the first child of the loaded set gets the overlay's interpolator. The animator
        // resource needs at least one child, or get(0) throws.
        Animator child0 = set.getChildAnimations().get(0);
        child0.setInterpolator(new IconHighlightInterpolator(overlay));
        set.start();
        // One full turn is 2π, about 6.283 radians. It runs every 8600ms with a linear
        // interpolator and infinite repeat, so the rotation speed is constant.
        // OverlayOffsetListener is given the same maximum.
        float maxDegree = (float) Math.toRadians(360.0d);
        overlay.animator = ValueAnimator.ofFloat(0.0f, maxDegree);
        overlay.animator.setDuration(8600L);
        overlay.animator.setRepeatCount(ValueAnimator.INFINITE);
        overlay.animator.setInterpolator(new LinearInterpolator());
        overlay.animator.addListener(new IconHighlightRotateListener(overlay));
        overlay.animator.addUpdateListener(new OverlayOffsetListener(overlay, maxDegree));
        overlay.animator.start();
        highlightOverlay = overlay;
        return overlay;
    }

    /**
     * Reads the same remote config feature as showWallpaperGuide and sends a default badge for it
     * through BadgeManager. It is static so the listeners in the static guide method can call it.
     */
    private static void applyTheme() {
        String featureId = RemoteConfig.getString("theme", new String[] {"Application","SellingPointFeature"});
        int id = BadgeProvider.parseId(featureId);
        BadgeInfo badge = BadgeInfo.createDefaultIcon();
        BadgeManager.sendFeatureBadge(id, badge);
    }

    /**
     * Opens the rating overlay from the clicked button's centre. State becomes LIKE even when the
     * overlay already exists. The overlay is inflated, and its gradient centre and listener set,
     * only on first use. On every call its four views are reset to transparent and 20dp low before
     * the reveal starts.
     */
    public final void onLikeClicked(View view) {
        int[] location = getViewLocation(view);
        AnalyticsLogger.logEvent("Opening_Guide_SmartFolder_Like_Clicked", true);
        int centerX = location[0];
        int centerY = location[1];
        // Run by the reveal. Because state is LIKE, clearHighlight removes the highlight but
        // leaves the state alone.
        Runnable onRevealed = () -> clearHighlight();
        state = State.LIKE;
        if (ratingOverlay == null) {
            ratingOverlay = (FiveStarsOverlay) LayoutInflater.from(host.getContext())
                    .inflate(R.layout.j5, host.getContentLayout(), false);
            host.addWelcomeOverlay(ratingOverlay);
            // The centre is set only at creation, so a later click on a reused overlay keeps the
            // first click's point.
            ratingOverlay.gradientPainter.setCenter(centerX, centerY);
            ratingOverlay.setOnDismissListener(new DismissListener() {
                @Override
                public final void onCancel() {
                    saveCheckPoint(2);
                    applyTheme();
                }

                @Override
                public final void onDismiss() {
                    if (ratingOverlay != null) {
                        state = State.IDLE;
                        host.removeWelcomeOverlay(ratingOverlay);
                        ratingOverlay = null;
                    }
                    // As in the smart folder guide, the welcome finishes through a snap to the
                    // home page.
                    host.snapToPage(FeatureConfig.getHomePage(), () -> host.finishWelcome());
                }
            });
        }
        FiveStarsOverlay overlay = ratingOverlay;
        AnalyticsLogger.logEvent("Opening_FiveStars_Showed", true);
        // Stops an animation still pending from an earlier showing before the views are reset.
        if (overlay.pendingAnimation != null) {
            overlay.pendingAnimation.cancel();
        }
        int offset = DisplayUtils2.dpToPx(20.0f);
        overlay.logoView.setAlpha(0.0f);
        overlay.logoView.setTranslationY(offset);
        overlay.headlineView.setAlpha(0.0f);
        overlay.headlineView.setTranslationY(offset);
        overlay.firstButton.setAlpha(0.0f);
        overlay.firstButton.setTranslationY(offset);
        overlay.secondButton.setAlpha(0.0f);
        overlay.secondButton.setTranslationY(offset);
        overlay.gradientPainter.start(onRevealed);
        overlay.timeStamp = System.currentTimeMillis();
        // A handle from an earlier asset load is run and dropped before a new load starts, so at
        // most one handle is held.
        if (overlay.overlayState != null) {
            overlay.overlayState.run();
            overlay.overlayState = null;
        }
        // If the executor refuses the load, the trace is printed and overlayState stays null. The
        // next call then finds nothing to run.
        try {
            overlay.overlayState = Composition.Factory.fromAssetFileName(overlay.getContext(),
                    "lottie/five_stars_overlay_smile.json", new FiveStarsAnimListener(overlay));
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like onLikeClicked, but with the feedback overlay, state DISLIKE, different views and
     * offsets, and the crying animation asset.
     */
    public final void onDislikeClicked(View view) {
        int[] location = getViewLocation(view);
        AnalyticsLogger.logEvent("Opening_Guide_SmartFolder_Dislike_Clicked", true);
        int centerX = location[0];
        int centerY = location[1];
        Runnable onRevealed = () -> clearHighlight();
        state = State.DISLIKE;
        if (feedBackOverlay == null) {
            feedBackOverlay = (FeedBackOverlay) LayoutInflater.from(host.getContext())
                    .inflate(R.layout.j3, host.getContentLayout(), false);
            host.addWelcomeOverlay(feedBackOverlay);
            feedBackOverlay.gradientPainter.setCenter(centerX, centerY);
            feedBackOverlay.setOnDismissListener(new DismissListener() {
                @Override
                public final void onCancel() {
                    saveCheckPoint(2);
                    applyTheme();
                }

                @Override
                public final void onDismiss() {
                    if (feedBackOverlay != null) {
                        state = State.IDLE;
                        host.removeWelcomeOverlay(feedBackOverlay);
                        feedBackOverlay = null;
                    }
                    host.snapToPage(FeatureConfig.getHomePage(), () -> host.finishWelcome());
                }
            });
        }
        FeedBackOverlay overlay = feedBackOverlay;
        AnalyticsLogger.logEvent("Opening_Feedback_Showed", true);
        if (overlay.pendingAnimation != null) {
            overlay.pendingAnimation.cancel();
        }
        // Title and subtitle start 20dp low and the submit button and input 33dp low. The
        // animation view starts 80dp left and 88.67dp low, and the hint 7dp low. All of them start
        // transparent.
        int textOffset = DisplayUtils2.dpToPx(20.0f);
        int buttonOffset = DisplayUtils2.dpToPx(33.0f);
        overlay.titleView.setTranslationY(textOffset);
        overlay.titleView.setAlpha(0.0f);
        overlay.subtitleView.setTranslationY(textOffset);
        overlay.subtitleView.setAlpha(0.0f);
        overlay.submitButton.setTranslationY(buttonOffset);
        overlay.submitButton.setAlpha(0.0f);
        overlay.inputField.setTranslationY(buttonOffset);
        overlay.inputField.setAlpha(0.0f);
        overlay.animationView.setTranslationX(-DisplayUtils2.dpToPx(80.0f));
        overlay.animationView.setTranslationY(DisplayUtils2.dpToPx(88.67f));
        overlay.animationView.setAlpha(0.0f);
        overlay.hintView.setTranslationY(DisplayUtils2.dpToPx(7.0f));
        overlay.hintView.setAlpha(0.0f);
        overlay.gradientPainter.start(onRevealed);
        overlay.timeStamp = System.currentTimeMillis();
        if (overlay.overlayState != null) {
            overlay.overlayState.run();
            overlay.overlayState = null;
        }
        try {
            overlay.overlayState = Composition.Factory.fromAssetFileName(overlay.getContext(),
                    "lottie/feed_back_overlay_cry.json", new FeedBackAnimListener(overlay));
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when this welcome takes the back press. With no highlight handling the leave
     * hint and no loading overlay, it dismisses the feedback overlay, or else the rating overlay,
     * or else returns false. For example, if only ratingOverlay is set, dismiss(true) runs and
     * true is returned.
     */
    @Override
    public final boolean canGoBack() {
        boolean ret = true;
        if ((highlightOverlay == null || !highlightOverlay.handleUserLeaveHint()) && loadingOverlay == null) {
            if (feedBackOverlay != null) {
                feedBackOverlay.dismiss();
            } else {
                if (ratingOverlay != null) {
                    ratingOverlay.dismiss(true);
                } else {
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * If the loading overlay has reached frame index 4, it is dismissed at once; an earlier frame
     * only sets dismissPending. Nothing happens without a loading overlay.
     */
    @Override
    public final void onShow() {
        if (loadingOverlay != null) {
            CommonLoadingOverlay overlay = loadingOverlay;
            if (overlay.frameIndex >= 4) {
                overlay.notifyDismiss();
            } else {
                overlay.dismissPending = true;
            }
        }
    }

    /**
     * Updates the set-as-default page when the host's showing state changes, and does nothing when
     * that page is not up. currentState is 1-based: it indexes SetAsDefaultStageSwitch.cases at
     * currentState - 1.
     */
    @Override
    public final void setShowing(boolean showing) {
        if (setAsDefaultLayout != null) {
            CommonSetAsDefaultLayout layout = setAsDefaultLayout;
            if (showing) {
                // When showing, mapped cases 5 and 6 log the first and second guide success. Any
                // mapped value then moves the page to SUCCESS.
                switch (SetAsDefaultStageSwitch.cases[layout.currentState - 1]) {
                    case 5: {
                        SetAsHomeText.onGuideSucceed1();
                        AnalyticsLogger.logEvent("Opening_SetAsHome_Guide_Succeed_1", true);
                        LauncherApplication.refreshLauncherState();
                        AnalyticsLogger.logEvent("Opening_SetAsHome_Guide_Succeed_1_Optimize", true);
                        break;
                    }
                    case 6: {
                        SetAsHomeText.onGuideSucceed2();
                        AnalyticsLogger.logEvent("Opening_SetAsHome_Guide_Succeed_2", true);
                        LauncherApplication.refreshLauncherState();
                        AnalyticsLogger.logEvent("Opening_SetAsHome_Guide_Succeed_2_Optimize", true);
                        break;
                    }
                }
                layout.setState(CommonSetAsDefaultLayout.Stage.SUCCESS);
            } else if (layout.initialized) {
                // When not showing and initialized, cases 1 and 5 go to TRY and cases 2 and 6 go
                // to FAILED. Any other value leaves the stage as it is.
                switch (SetAsDefaultStageSwitch.cases[layout.currentState - 1]) {
                    case 1: {
                        layout.setState(CommonSetAsDefaultLayout.Stage.TRY);
                        break;
                    }
                    case 2: {
                        layout.setState(CommonSetAsDefaultLayout.Stage.FAILED);
                        break;
                    }
                    case 5: {
                        layout.setState(CommonSetAsDefaultLayout.Stage.TRY);
                        break;
                    }
                    case 6: {
                        layout.setState(CommonSetAsDefaultLayout.Stage.FAILED);
                        break;
                    }
                }
            } else {
                // A page that was never initialized goes straight to FAILED.
                layout.setState(CommonSetAsDefaultLayout.Stage.FAILED);
            }
        }
    }

    /**
     * Acts only on request code 20 while the permission page is up. The results go to
     * PermissionChecker with the page's activity, and then the page reports and dismisses. The
     * base class receives every result, including code 20.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 20 && permissionLayout != null) {
            CommonRequestPermissionLayout layout = permissionLayout;
            PermissionChecker.handleResult(layout.activity, permissions, grantResults);
            switch (requestCode) {
                case 20: {
                    layout.reportAccessAndDismiss();
                    break;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Int constants 1 to 11 for the state field. IDLE is the starting value and the value each
     * dismiss listener restores.
     */
    public static final class State {
        public static final int IDLE = 1;
        public static final int STARTUP = 2;
        public static final int SET_DEFAULT = 3;
        public static final int PERMISSION = 4;
        public static final int LOADING = 5;
        public static final int DONE = 6;
        public static final int WALLPAPER = 7;
        public static final int SWITCHING = 8;
        public static final int HIGHLIGHT = 9;
        public static final int LIKE = 10;
        public static final int DISLIKE = 11;
        /**
         * All eleven values, in declaration order.
         */
        private static final int[] VALUES = new int[] {
                IDLE,
                STARTUP,
                SET_DEFAULT,
                PERMISSION,
                LOADING,
                DONE,
                WALLPAPER,
                SWITCHING,
                HIGHLIGHT,
                LIKE,
                DISLIKE
        };

        /**
         * Protected constructor; the class only carries constants.
         */
        protected State() {
        }
    }
}
